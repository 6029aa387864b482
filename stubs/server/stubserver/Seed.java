// Stand-in for the content the app's server ships with (panel.sample-host.example): the default
// avatar, the music library, wallpapers and the packages on sale. Pictures and tones are made
// here (PNG through ImageIO, WAV by hand) so that the app has real files to load and play.
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import static stubserver.Json.obj;

final class Seed {
    private Seed() {
    }

    static void fill(Store store, Path uploads) throws IOException {
        png(uploads.resolve("avatar-default.png"), new Color(0xE9, 0x1E, 0x63), 128);

        String[][] library = {
                {"fa", "Baran", "440"}, {"fa", "Setareh", "494"}, {"fa", "Mahtab", "523"},
                {"en", "Morning Light", "392"}, {"en", "Slow Dance", "349"}, {"en", "Together", "330"},
        };
        for (String[] t : library) {
            Store.Music m = new Store.Music();
            m.id = store.nextId();
            m.ownerId = null;
            m.region = t[0];
            m.name = t[1];
            m.isPrivate = 0;
            m.file = "library-" + m.id + ".wav";
            m.cover = "cover-" + m.id + ".png";
            wav(uploads.resolve(m.file), Integer.parseInt(t[2]), 30);
            png(uploads.resolve(m.cover), Color.getHSBColor(m.id / 7f, 0.6f, 0.9f), 96);
            store.music.add(m);
        }

        String[] categories = {"love", "nature", "love", "night"};
        for (int i = 0; i < categories.length; i++) {
            int id = store.nextId();
            String file = "wallpaper-" + id + ".png";
            png(uploads.resolve(file), Color.getHSBColor(i / 4f, 0.35f, 0.95f), 240);
            store.wallpapers.add(obj("id", id, "url", store.url(file), "category", categories[i], "extension", "png"));
        }

        String[][] packs = {
                {"1", "یک ماهه", "One month", "0", "1", "0", "150000", "120000", "250000", "200000", "3", "2.5", "5", "4"},
                {"2", "شش ماهه", "Six months", "0", "6", "0", "690000", "550000", "1200000", "990000", "14", "11", "24", "20"},
                {"3", "یک ساله", "One year", "1", "0", "0", "990000", "790000", "1790000", "1490000", "20", "16", "36", "30"},
        };
        for (String[] p : packs) {
            String image = "package-" + p[0] + ".png";
            png(uploads.resolve(image), Color.getHSBColor(Integer.parseInt(p[0]) / 5f, 0.5f, 0.85f), 96);
            store.packages.add(obj("id", p[0], "title", p[1], "description", p[2],
                    "years", Integer.parseInt(p[3]), "months", Integer.parseInt(p[4]), "days", Integer.parseInt(p[5]),
                    "discount", 0, "price", p[6], "discount_price", p[7], "couple_Price", p[8],
                    "discount_couple_Price", p[9], "dollar_price", p[10], "discount_dollar_price", p[11],
                    "couple_dollar_price", p[12], "discount_couple_dollar_price", p[13],
                    "image", store.url(image), "sku", "obtenia_pack_" + p[0], "bazara_sku", "obtenia_pack_" + p[0],
                    "bazara_discounted_sku", "obtenia_pack_" + p[0] + "_off",
                    "bazara_discounted_sku_couple", "obtenia_pack_" + p[0] + "_couple_off"));
        }
    }

    static void png(Path file, Color color, int size) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillOval(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Files.write(file, out.toByteArray());
    }

    /** A mono 16-bit 8 kHz tone of the given frequency and length. */
    static void wav(Path file, int hz, int seconds) throws IOException {
        int rate = 8000, samples = rate * seconds, dataLen = samples * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataLen).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLen).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLen);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000));
        Files.write(file, b.array());
    }
}
