// Stand-in for the cocos2d-android engine, which no registry serves: a sprite opens its image in
// the assets for its size (a missing image fails) and keeps which frame it shows.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private String frame;

    public static CCSprite sprite(String filepath) {
        return new CCSprite(filepath);
    }

    public CCSprite(String filepath) {
        setDisplayFrame(filepath);
    }

    public void setDisplayFrame(String filepath) {
        CGSize size = imageSize(filepath);
        frame = filepath;
        setContentSize(size.width, size.height);
    }

    public String getDisplayFrame() {
        return frame;
    }

    /** The size of an image in the assets. */
    public static CGSize imageSize(String filepath) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(filepath)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) throw new IllegalArgumentException("not an image: " + filepath);
            return CGSize.make(image.getWidth(), image.getHeight());
        } catch (IOException e) {
            throw new IllegalArgumentException("no asset " + filepath, e);
        }
    }
}
