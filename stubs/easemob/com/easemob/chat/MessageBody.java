// A stand-in for the hosted chat SDK that can't be had here, written from its callers.
package com.easemob.chat;

/**
 * The content of a message; each message type has its own kind.
 */
public abstract class MessageBody {
}
