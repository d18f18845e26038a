// A stand-in for the hosted chat SDK that can't be had here, written from its callers.
package com.easemob.chat;

import java.io.File;

/**
 * The picture of an IMAGE message.
 */
public class ImageMessageBody extends MessageBody {

    private final String fileName;

    public ImageMessageBody(File imageFile) {
        this.fileName = imageFile.getName();
    }

    public String getFileName() {
        return fileName;
    }
}
