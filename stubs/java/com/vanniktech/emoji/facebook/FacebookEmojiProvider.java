// Stand-in for FacebookEmojiProvider (com.vanniktech.emoji.facebook.FacebookEmojiProvider), the
// Facebook image set of the emoji library, which no registry serves. It implements the served
// com.vanniktech:emoji 0.7.0 EmojiProvider with a small set of real emoji in four categories, built
// from that library's own Emoji class; it holds every emoji the app offers (DialogSelectEmoji).
// There are no Facebook images here: each emoji draws itself as its own Unicode text (TextEmoji).
// A category's icon and name are only read by the library's emoji keyboard (EmojiView), which the app
// does not open; they point at framework resources.
package com.vanniktech.emoji.facebook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class FacebookEmojiProvider implements EmojiProvider {

    private static final String[] PEOPLE = {
        "\uD83D\uDE00", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE01", "\uD83D\uDE06", "\uD83D\uDE05",
        "\uD83E\uDD23", "\uD83D\uDE02", "\uD83D\uDE42", "\uD83D\uDE43", "\uD83D\uDE09", "\uD83D\uDE0A",
        "\uD83D\uDE07", "\uD83E\uDD29", "\uD83D\uDE18", "\u263A", "\uD83D\uDE1A", "\uD83D\uDE0B",
        "\uD83D\uDE1C", "\uD83E\uDD2A", "\uD83D\uDE1D", "\uD83E\uDD17", "\uD83E\uDD2D", "\uD83E\uDD14",
        "\uD83D\uDE11", "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE44", "\uD83D\uDE2C", "\uD83D\uDE0C",
        "\uD83D\uDE14", "\uD83D\uDE2A", "\uD83E\uDD24", "\uD83D\uDE34", "\uD83D\uDE0E", "\uD83D\uDE15",
        "\u2639", "\uD83D\uDE33", "\uD83D\uDE25", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31",
        "\uD83D\uDE23", "\uD83D\uDE1E", "\uD83D\uDE13", "\uD83D\uDE29", "\uD83D\uDE21", "\uD83D\uDE20",
        "\uD83D\uDE08", "\uD83D\uDE3B", "\uD83D\uDE48", "\uD83D\uDC4C", "\u270C", "\uD83E\uDD18",
        "\uD83D\uDC49", "\uD83D\uDC47", "\u261D", "\uD83D\uDC4D", "\uD83D\uDC4A", "\uD83D\uDC4F",
        "\uD83D\uDE4C", "\u270B", "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83D\uDC40", "\uD83D\uDC8B",
        "\uD83E\uDD26", "\uD83E\uDD37", "\uD83D\uDE4B", "\uD83C\uDFC3", "\uD83D\uDC83",
    };

    private static final String[] NATURE = {
        "\uD83D\uDC90", "\uD83C\uDF38", "\uD83C\uDF39", "\uD83C\uDF3A", "\uD83C\uDF37", "\uD83C\uDF40",
        "\u2600", "\u2B50", "\uD83C\uDF1F", "\uD83C\uDF08", "\uD83D\uDD25", "\uD83D\uDCA6",
    };

    private static final String[] ACTIVITIES = {
        "\uD83C\uDF89", "\uD83C\uDF8A", "\uD83C\uDFB6",
    };

    private static final String[] SYMBOLS = {
        "\u2764", "\uD83D\uDC94", "\u2763", "\uD83D\uDC95", "\uD83D\uDC9E", "\uD83D\uDC96",
        "\uD83D\uDC98", "\u2728", "\uD83D\uDCA5", "\uD83D\uDCAF", "\u2757", "\u2705", "\u2714",
    };

    private final EmojiCategory[] categories = {
        new Category(PEOPLE, android.R.drawable.star_on, android.R.string.unknownName),
        new Category(NATURE, android.R.drawable.star_on, android.R.string.unknownName),
        new Category(ACTIVITIES, android.R.drawable.star_on, android.R.string.unknownName),
        new Category(SYMBOLS, android.R.drawable.star_on, android.R.string.unknownName),
    };

    @Override
    public EmojiCategory[] getCategories() {
        return categories;
    }

    private static final class Category implements EmojiCategory {
        private final Emoji[] emojis;
        private final int icon;
        private final int name;

        Category(String[] texts, int icon, int name) {
            emojis = new Emoji[texts.length];
            for (int i = 0; i < texts.length; i++) {
                emojis[i] = new TextEmoji(texts[i]);
            }
            this.icon = icon;
            this.name = name;
        }

        @Override
        public Emoji[] getEmojis() {
            return emojis;
        }

        @Override
        public int getIcon() {
            return icon;
        }

        @Override
        public int getCategoryName() {
            return name;
        }
    }

    /** An emoji of the served library whose image is its own Unicode text. */
    private static final class TextEmoji extends Emoji {
        private static final long serialVersionUID = 1L;

        TextEmoji(String text) {
            super(text.codePoints().toArray(), new String[0], 0, false);
        }

        @Override
        public Drawable getDrawable(Context context) {
            return new TextDrawable(getUnicode());
        }
    }

    private static final class TextDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextDrawable(String text) {
            this.text = text;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.isEmpty()) return;
            // The library draws pictures scaled to the bounds; here the glyph is sized from the
            // height alone, so bounds 48 px high give a text size of 40.8 px.
            paint.setTextSize(bounds.height() * 0.85f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean lowers the
            // baseline from the centre by half the glyph's height range, which centres the glyph
            // vertically.
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
