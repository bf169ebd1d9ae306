package com.seltetix.create.app.v2.loyalty;

import android.graphics.drawable.Drawable;

/**
 * One star of a reward card: type 1 is a stamp already earned (lit), 0 one still to earn. img is
 * the star drawable the QR screen picks for that type.
 */
public class StarDetail {
    private int type;
    private Drawable img;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }
}
