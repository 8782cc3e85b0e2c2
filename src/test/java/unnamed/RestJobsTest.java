package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.autonavi.utils.encrypt.MD5Util;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.sun.net.httpserver.HttpServer;
import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestJobsTest {

    static void await(BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(ok.getAsBoolean());
    }

    static byte[] read(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    @Test
    public void amrRecorderWritesRotatesAndStops() throws Exception {
        List<String> files = new CopyOnWriteArrayList<>();
        AmrTempRecorder r = new AmrTempRecorder(new AppContext(AMapAppGlobal.getApplication(), new AppContext.Config(true)), 10,
                new FileManager() {
                    public void prepare(File f) { files.add("p " + f.getName()); }
                    public void commit(File f) { files.add("c " + f.getName()); }
                });
        int[] heard = {0};
        r.addListener((d, n) -> heard[0] += n);
        byte[] pcm = new byte[3200];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) i;
        r.onAudioFrame(pcm, 3200);
        r.start();
        File first = r.tempFile;
        assertEquals(RecordPaths.getDirectory(), first.getParentFile());
        assertTrue(first.getName().endsWith("_0.temp"));
        byte[] three = new byte[9600];
        for (int i = 0; i < 3; i++) { r.onAudioFrame(pcm, 3200); System.arraycopy(pcm, 0, three, i * 3200, 3200); }
        byte[] snap = AmrTempRecorder.encodeFrame(three);
        await(() -> first.length() == snap.length);
        assertArrayEquals(snap, read(first));
        r.onAudioFrame(pcm, 3200);
        r.onAudioFrame(pcm, 3200);
        await(() -> files.size() == 3);
        File second = r.tempFile;
        assertEquals(asList("p " + first.getName(), "c " + first.getName(), "p " + second.getName()), files);
        assertEquals(AmrTempRecorder.encodeFrame(new byte[16000]).length, first.length());
        for (int i = 0; i < 3; i++) r.onAudioFrame(pcm, 3200);
        r.stop();
        assertEquals("c " + second.getName(), files.get(3));
        assertArrayEquals(snap, read(second));
        assertNull(r.randomAccessFile);
        r.onAudioFrame(pcm, 3200);
        assertEquals(8 * 3200, heard[0]);
        assertEquals(4, files.size());
    }

    @Test
    public void amrRecorderStopCommitsASnapshotInFlightOnce() throws Exception {
        AppContext app = new AppContext(AMapAppGlobal.getApplication(), new AppContext.Config(true));
        byte[] snap = AmrTempRecorder.encodeFrame(new byte[8000]);
        for (int i = 0; i < 100; i++) {
            List<String> commits = new CopyOnWriteArrayList<>();
            AmrTempRecorder r = new AmrTempRecorder(app, 7, new FileManager() {
                public void prepare(File f) { }
                public void commit(File f) { commits.add(f.getName() + " " + f.length()); }
            });
            r.start();
            File file = r.tempFile;
            r.onAudioFrame(new byte[8000], 8000);
            r.stop();
            assertEquals(asList(file.getName() + " " + snap.length), commits);
            assertArrayEquals(snap, read(file));
        }
    }

    @Test
    public void cryptoRoundTrips() {
        String t = "text 文字";
        String e = CryptoUtils.encryptText(t);
        assertNotEquals(t, e);
        assertEquals(t, CryptoUtils.decryptText(e));
        assertEquals(t, CryptoUtils.decryptData(CryptoUtils.encryptData(t)));
        String k = CryptoUtils.encryptWithKey(t, "key1");
        assertEquals(t, CryptoUtils.decryptWithKey(k, "key1"));
        assertNotEquals(t, CryptoUtils.decryptWithKey(k, "key2"));
    }

    @Test
    public void uploadPostsFileAndFields() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Map<String, String> got = new ConcurrentHashMap<>();
        server.createContext("/up", x -> {
            got.put("host", x.getRequestHeaders().getFirst("Host"));
            got.put("xrw", x.getRequestHeaders().getFirst("X-Requested-With"));
            got.put("body", new String(x.getRequestBody().readAllBytes()));
            byte[] out = "done".getBytes();
            x.sendResponseHeaders(201, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        server.start();
        try {
            AMapAppGlobal.getApplication().getSharedPreferences("multi_cloud", 0).edit()
                    .putString("COMMON_UPLOAD_FILE.domain", "http://127.0.0.1:" + server.getAddress().getPort())
                    .putString("COMMON_UPLOAD_FILE.path", "/up")
                    .putString("COMMON_UPLOAD_FILE.host", "files.test").commit();
            File file = File.createTempFile("upl", ".bin");
            Files.write(file.toPath(), "payload-bytes".getBytes());
            BlockingQueue<String> res = new LinkedBlockingQueue<>();
            new FileUploader().uploadFile("", file, "voice", (c, m, d) -> { res.add(c + " " + m + " " + d); return Unit.INSTANCE; });
            assertEquals("201 Created done", res.poll(10, TimeUnit.SECONDS));
            assertEquals("files.test", got.get("host"));
            assertEquals("XMLHttpRequest", got.get("xrw"));
            String body = got.get("body");
            for (String f : asList("group\"\r\n\r\nnative", "module\"\r\n\r\nvoice", "md5\"\r\n\r\n" + MD5Util.getFileMD5(file),
                    "cdn\"\r\n\r\ntrue", "safe\"\r\n\r\nfalse", "payload-bytes"))
                assertTrue(f, body.contains(f));

            new FileUploader().uploadFile("", new File(file + ".gone"), "voice", (c, m, d) -> { res.add("called"); return Unit.INSTANCE; });
            assertEquals(-1, ResultHolder.getLast().getCode());
            assertTrue(res.isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void progressIsMeanOfClampedParts() {
        List<Float> seen = new ArrayList<>();
        ProgressTracker p = new ProgressTracker(seen::add);
        p.setStartTime(0);
        p.setEndTime(20);
        p.setSpeed(2f);
        p.updateProgress(5000);
        p.setAudioProgress(1f);
        p.updateProgress(100000);
        p.setSpeed(null);
        p.updateProgress(-5);
        assertEquals(asList(0.25f, 0.75f, 1f, 0.5f), seen);
    }

    @Test
    public void eventSourceDispatches() {
        EventSource s = new EventSource() {};
        List<String> log = new ArrayList<>();
        EventData data = new EventData();
        EventObserver once = new EventObserver() {
            public void onEvent(int e) { log.add("once" + e); s.listeners.remove(this); }
            public void onEventData(EventData d) {}
            public void onStart() {}
        };
        EventObserver all = new EventObserver() {
            public void onEvent(int e) { log.add("all" + e); }
            public void onEventData(EventData d) { log.add(d == data ? "data" : "?"); }
            public void onStart() { log.add("start"); }
        };
        assertFalse(s.addListener(null));
        assertTrue(s.addListener(once));
        assertTrue(s.addListener(all));
        assertFalse(s.addListener(all));
        s.onEvent(1);
        s.onEvent(2);
        s.onEventData(data);
        s.onStart();
        assertEquals(asList("once1", "all1", "all2", "data", "start"), log);
    }

    static class Strs extends ProtoArrayList<String> {
        final List<String> a = new ArrayList<>();
        public String get(int i) { return a.get(i); }
        public int size() { return a.size(); }
        public void add(int i, String s) { a.add(i, s); }
        public String remove(int i) { return a.remove(i); }
    }

    @Test
    public void protoInfoFlagsAndFrozenList() {
        ProtoMessageInfo info = new ProtoMessageInfo(null, "\uE005\u0002x", null);
        assertEquals(16389, info.flags);
        assertEquals(ProtoSyntax.PROTO2, info.getSyntax());
        assertFalse(info.isMessageSetWireFormat());
        info = new ProtoMessageInfo(null, "\u0002", null);
        assertEquals(ProtoSyntax.PROTO3, info.getSyntax());
        assertTrue(info.isMessageSetWireFormat());

        Strs l = new Strs();
        l.addAll(asList("a", "b"));
        assertEquals(l, asList("a", "b"));
        assertEquals(l, new LinkedList<>(asList("a", "b")));
        assertNotEquals(l, asList("a", "c"));
        assertEquals(asList("a", "b").hashCode(), l.hashCode());
        l.makeImmutable();
        assertFalse(l.isMutable());
        for (Runnable change : Arrays.<Runnable>asList(() -> l.add("c"), () -> l.addAll(asList("c")),
                () -> l.addAll(0, asList("c")), () -> l.remove("a"), () -> l.removeAll(asList("a")),
                () -> l.retainAll(asList("a")), l::clear)) {
            assertThrows(UnsupportedOperationException.class, change::run);
        }
        assertEquals(asList("a", "b"), l);
    }

    static class Rec extends Table {
        Rec(ByteBuffer b) {
            bb = b;
            bb_pos = b.getInt(b.position()) + b.position();
            vtable_start = bb_pos - b.getInt(bb_pos);
            vtable_size = b.getShort(vtable_start);
        }
        int at(int slot) { return __offset(4 + 2 * slot); }
        long num(int slot, boolean wide) { return wide ? bb.getLong(bb_pos + at(slot)) : bb.getInt(bb_pos + at(slot)); }
        String str(int slot) { return __string(bb_pos + at(slot)); }
    }

    @Test
    public void recordFieldsReadBack() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        int payload = b.createString("pay");
        b.finish(RecordTable.createRecord(b, 1234L, 0L, 7, payload));
        Rec r = new Rec(b.dataBuffer());
        assertEquals(1234L, r.num(0, true));
        assertEquals(0, r.at(1));
        assertEquals(7L, r.num(2, false));
        assertEquals("pay", r.str(3));
    }

    @Test
    public void smallRules() throws Exception {
        assertEquals("b", PathUtils.joinPath("", "b"));
        assertEquals("a", PathUtils.joinPath("a", null));
        assertEquals("/a/b", PathUtils.joinPath("/a/", "/b"));
        assertEquals("a/b", PathUtils.joinPath("a/", "b"));
        assertEquals("a/b", PathUtils.joinPath("a", "b"));
        assertFalse(CacheDirective.allowsCache(3) || CacheDirective.allowsStore(3));
        assertTrue(CacheDirective.allowsCache(2) && CacheDirective.allowsStore(1));
        LongRangeIterator it = new LongRangeIterator(1, 7, 3);
        List<Long> got = new ArrayList<>();
        while (it.hasNext()) got.add(it.nextLong());
        assertEquals(asList(1L, 4L, 7L), got);
        assertThrows(NoSuchElementException.class, it::nextLong);
        assertFalse(new LongRangeIterator(5, 1, 1).hasNext());
        int[] done = {0};
        new Callback.EmptyCallback().handle(null, () -> done[0]++);
        assertEquals(1, done[0]);
        assertThrows(IllegalArgumentException.class, () -> new HttpResponse(null, 200, null));
    }
}
