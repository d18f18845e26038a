/*
 * Runs the app's launcher WelcomeActivity under Robolectric with native graphics and lets 2.5 s of
 * main-looper time pass. It then prints the visible views that have an id or text, indented by
 * depth, and saves a PNG of the window's decor view.
 */
package com.weldetec.shop.seller;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetec.shop.seller.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the launcher screen against the stub backend, printed and saved as
 * target/welcome.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stub backend at " + backend.api());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the welcome screen's two 1 s timers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        View root = welcome.getWindow().getDecorView();
        print(root, "");
        // createBitmap rejects a width or height of 0, so the decor view must already be laid out
        // here.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/welcome.png");
        // Creates target/ when it is missing; an existing folder is fine, since the result is not
        // checked.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }

    /**
     * A view that is not VISIBLE skips its whole subtree; a visible view with neither an id nor
     * text is not printed, but its children still are, two spaces deeper.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getId() > 0 skips View.NO_ID (-1), which has no resource entry name to look up.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
