/*
 * Stand-in for a channel's live TV stream (part of StandInServer, see its header): an HLS media playlist that stays
 * live (no EXT-X-ENDLIST; each fetch of /live/<name>.m3u8 adds a segment, keeping the last 30), whose one-second
 * segments are fragmented MP4 of raw 16-bit PCM ('sowt', 8 kHz mono: a computed tone), which ExoPlayer's HLS
 * extractors read and its audio renderer plays without a decoder. /media/<id>.m3u8 is a video on demand from the same
 * segments: the first window, ended (EXT-X-ENDLIST).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LiveStream implements HttpHandler {
    private static final int RATE = 8000;
    private static final int SEGMENT_FRAMES = RATE; // one second
    private static final int WINDOW = 30;
    /** A clip's length in seconds: the stream's first window. */
    static final int CLIP_SECONDS = 6;
    private static final Pattern SEGMENT = Pattern.compile("/live/(\\d+)\\.m4s");
    /** Fetches of each stream's playlist so far. */
    private final Map<String, Integer> fetches = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher segment = SEGMENT.matcher(path);
        byte[] body;
        String type = "video/mp4";
        if (path.endsWith(".m3u8")) {
            body = playlist(path).getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (path.equals("/live/init.mp4")) {
            body = init();
        } else if (segment.matches()) {
            body = segment(Long.parseLong(segment.group(1)));
        } else {
            body = "no such stream".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The address of a channel's live stream. */
    static String url(String base, String name) {
        return base + "/live/" + name + ".m3u8";
    }

    /** The stream's window: six segments at the first fetch, one more at each fetch after; a clip's is the first, ended. */
    private synchronized String playlist(String path) {
        boolean clip = path.startsWith("/media/");
        int fetch = clip ? 1 : fetches.merge(path, 1, Integer::sum);
        int last = CLIP_SECONDS - 1 + fetch - 1;
        int first = Math.max(0, last - WINDOW + 1);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:1\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append("\n#EXT-X-MAP:URI=\"/live/init.mp4\"\n");
        for (int i = first; i <= last; i++) m3u8.append("#EXTINF:1.000,\n/live/").append(i).append(".m4s\n");
        return m3u8.append(clip ? "#EXT-X-ENDLIST\n" : "").toString();
    }

    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] p : parts) size += p.length;
        ByteBuffer b = ByteBuffer.allocate(size).putInt(size).put(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] p : parts) b.put(p);
        return b.array();
    }

    /** A full box's version and flags, then its 32-bit fields. */
    private static byte[] full(int version, int flags, long... fields) {
        ByteBuffer b = ByteBuffer.allocate(4 + 4 * fields.length).putInt(version << 24 | flags);
        for (long f : fields) b.putInt((int) f);
        return b.array();
    }

    private static byte[] bytes(int count) {
        return new byte[count];
    }

    /** ftyp and moov: one sound track of raw PCM, fragmented (mvex). */
    static byte[] init() {
        byte[] unity = ByteBuffer.allocate(36).putInt(0x10000).putInt(0).putInt(0).putInt(0).putInt(0x10000).putInt(0)
                .putInt(0).putInt(0).putInt(0x40000000).array();
        byte[] mvhd = box("mvhd", full(0, 0, 0, 0, 1000, 0, 0x10000), ByteBuffer.allocate(12).putShort((short) 0x100).array(),
                unity, bytes(24), ByteBuffer.allocate(4).putInt(2).array());
        byte[] tkhd = box("tkhd", full(0, 7, 0, 0, 1, 0, -1, 0, 0), ByteBuffer.allocate(8).putShort(4, (short) 0x100).array(),
                unity, bytes(8));
        byte[] mdhd = box("mdhd", full(0, 0, 0, 0, RATE, 0), ByteBuffer.allocate(4).putShort((short) 0x55c4).array());
        byte[] hdlr = box("hdlr", full(0, 0, 0), "soun".getBytes(StandardCharsets.US_ASCII), bytes(12), "live\0".getBytes(StandardCharsets.US_ASCII));
        byte[] sowt = box("sowt", ByteBuffer.allocate(28).putShort(6, (short) 1).putShort(16, (short) 1).putShort(18, (short) 16)
                .putInt(24, RATE << 16).array());
        byte[] stbl = box("stbl", box("stsd", full(0, 0, 1), sowt), box("stts", full(0, 0, 0)), box("stsc", full(0, 0, 0)),
                box("stsz", full(0, 0, 0, 0)), box("stco", full(0, 0, 0)));
        byte[] minf = box("minf", box("smhd", full(0, 0, 0)), box("dinf", box("dref", full(0, 0, 1), box("url ", full(0, 1)))), stbl);
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)),
                box("mvex", box("trex", full(0, 0, 1, 1, 0, 0, 0))));
        return concat(box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), bytes(4), "isomiso6".getBytes(StandardCharsets.US_ASCII)), moov);
    }

    /** Segment n: a moof of ten samples (the second's frames, from its decode time n seconds in) and its mdat. */
    static byte[] segment(long n) {
        ByteBuffer pcm = ByteBuffer.allocate(SEGMENT_FRAMES * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (long i = n * SEGMENT_FRAMES; i < (n + 1) * SEGMENT_FRAMES; i++) pcm.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        byte[] moof = moof(n, 0);
        return concat(moof(n, moof.length + 8), box("mdat", pcm.array()));
    }

    /** The fragment's moof: its samples (a tenth of a second each, by the tfhd's defaults) from the data offset on. */
    private static byte[] moof(long n, int dataOffset) {
        byte[] tfhd = box("tfhd", full(0, 0x20018, 1, SEGMENT_FRAMES / 10, SEGMENT_FRAMES / 10 * 2));
        byte[] tfdt = box("tfdt", ByteBuffer.allocate(12).putInt(1 << 24).putLong(n * SEGMENT_FRAMES).array());
        byte[] trun = box("trun", full(0, 0x1, 10, dataOffset));
        return box("moof", box("mfhd", full(0, 0, n + 1)), box("traf", tfhd, tfdt, trun));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }
}
