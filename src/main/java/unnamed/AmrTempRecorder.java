/*
 * Records incoming audio into a series of temp files. onAudioFrame appends raw bytes to an
 * in-memory buffer and queues full copies of that buffer. A writer thread, started by start, takes
 * each copy, encodes it and overwrites the current temp file from offset 0. When a copy reaches
 * bufferSize bytes, the file is passed to FileManager.commit and a new timestamped file is opened,
 * so each file holds one buffer of audio. The object lock guards randomAccessFile and tempFile
 * between the writer thread and stop, and frames are ignored until start sets running.
 */
package unnamed;

import com.autonavi.utils.io.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class AmrTempRecorder implements Runnable, AudioDataSink {

    public final AppContext context;
    /**
     * Holds whole-buffer snapshots, not single frames; the queue is unbounded, so put does not
     * wait for the writer.
     */
    public final LinkedBlockingQueue<byte[]> frameQueue;
    /**
     * Accumulates raw frames until it reaches bufferSize bytes, then is reset so the next file
     * starts empty.
     */
    public final ByteArrayOutputStream buffer;
    public final FileManager fileManager;
    /**
     * Raw bytes per temp file, equal to encodeDurationSeconds times 1600; for example, 10 seconds
     * gives 16000.
     */
    public final int bufferSize;

    public Thread writerThread;
    public final List<AudioFrameListener> listeners;

    public RandomAccessFile randomAccessFile;
    public File tempFile;

    /**
     * Volatile because the writer thread's loop reads it while start and stop set it from another
     * thread.
     */
    public volatile boolean running;
    /**
     * Counts raw bytes appended since the last snapshot was queued, and is compared against 8000.
     */
    public int pendingBytes;

    public AmrTempRecorder(
            AppContext context,
            int encodeDurationSeconds,
            FileManager fileManager
    ) {
        this.context = context;
        this.fileManager = fileManager;
        this.frameQueue = new LinkedBlockingQueue<>();
        this.listeners = new CopyOnWriteArrayList<>();
        this.bufferSize = encodeDurationSeconds * 1600;
        this.buffer = new ByteArrayOutputStream(this.bufferSize);
    }

    public static byte[] encodeFrame(byte[] data) {
        // A null input returns null; otherwise the encoder service is looked up on every call.
        return data == null ? null : ServiceLocator2.getService(AudioEncoder.class).encode(data);
    }

    public void removeListener(AudioFrameListener listener) {
        this.listeners.remove(listener);
    }

    public final void createTempFile() {
        File dir = RecordPaths.getDirectory();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // pick a timestamp-based name that is not taken yet
        long timeMillis;
        // Retries while a file with this name exists, so two files created in the same millisecond
        // still get distinct names.
        do {
            timeMillis = System.currentTimeMillis();
            this.tempFile = new File(dir.getAbsolutePath(), timeMillis + "_0" + ".temp");
        } while (this.tempFile.exists());

        try {
            FileHelper.createFile(this.tempFile);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }

        // The file is prepared and opened only when creation actually produced it.
        if (this.tempFile.exists()) {
            this.fileManager.prepare(this.tempFile);

            try {
                synchronized (this) {
                    // Closes the previous rotation's file before replacing it; mode "rws" makes
                    // each write reach storage synchronously.
                    IOUtil.closeQuietly(this.randomAccessFile);
                    this.randomAccessFile = new RandomAccessFile(this.tempFile, "rws");
                }
            } catch (FileNotFoundException e) {
                ErrorLogger.log(e);
            }
        }
    }

    public void start() {
        if (this.running) {
            return;
        }

        // running is set before the thread starts so that run's loop does not exit at once; a new
        // file is opened only if none is already open.
        this.running = true;
        if (this.randomAccessFile == null) {
            this.createTempFile();
        }

        this.writerThread = new Thread(this);
        this.writerThread.start();
    }

    public void addListener(AudioFrameListener listener) {
        this.listeners.add(listener);
    }

    public final void commitTempFile() {
        if (this.tempFile == null) {
            return;
        }
        this.fileManager.commit(this.tempFile);
    }

    @Override
    public void onAudioFrame(byte[] data, int length) {
        if (!running) {
            return;
        }

        // Listeners see every raw frame before it is buffered.
        for (AudioFrameListener listener : listeners) {
            listener.onAudioFrame(data, length);
        }

        // length must not exceed data.length, or ByteArrayOutputStream.write throws
        // IndexOutOfBoundsException.
        buffer.write(data, 0, length);

        // queue a snapshot of the buffer every 8000 new bytes
        pendingBytes += length;
        // Example with bufferSize 16000 and 3200-byte frames: the third frame brings pendingBytes
        // to 9600, so a 9600-byte copy is queued and the count restarts at 0.
        if (8000 - pendingBytes <= 0) {
            enqueueFrame(buffer.toByteArray());
            pendingBytes = 0;
        }

        // On the fifth such frame the buffer holds 16000 bytes with 6400 pending, so the full
        // 16000-byte copy is queued for the writer to rotate on, then the buffer is cleared. If
        // the 8000 check just fired, pendingBytes is 0 and no duplicate copy is queued.
        if (buffer.size() >= bufferSize) {
            if (pendingBytes != 0) {
                enqueueFrame(buffer.toByteArray());
                pendingBytes = 0;
            }
            buffer.reset();
        }
    }

    public final void rotateFileIfNeeded(int length) {
        // The writer calls this under the lock with the raw snapshot size; while running, a
        // snapshot shorter than bufferSize keeps the current file.
        if (length < bufferSize && running) {
            return;
        }

        commitTempFile();

        // After stop clears running, a drained write commits the file but opens no new one, so
        // later drained snapshots overwrite and commit that same file again.
        if (this.running) {
            this.createTempFile();
        }
    }

    public final void enqueueFrame(byte[] data) {
        try {
            // If interrupted, the snapshot is dropped and the thread's interrupt flag is restored.
            this.frameQueue.put(data);
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            Thread.currentThread().interrupt();
        }
    }

    public final void writeNextFrame() throws InterruptedException {
        // Blocks until a snapshot arrives; an interrupt here ends run's loop.
        byte[] data = this.frameQueue.take();
        synchronized (this) {
            if (this.randomAccessFile != null && data != null) {
                // Rotation is decided by the raw snapshot length, not the encoded length.
                int pcmSize = data.length;
                byte[] encoded = encodeFrame(data);
                try {
                    // overwrite the temp file from the start with the encoded snapshot
                    this.randomAccessFile.seek(0L);
                    this.randomAccessFile.write(encoded, 0, encoded.length);
                    rotateFileIfNeeded(pcmSize);
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
    }

    /**
     * The writer is ended first, while running is still set: a write in progress finishes without
     * committing, and the writer leaves at its next take. running is then cleared so onAudioFrame
     * stops buffering, and only this thread writes the queued snapshots and commits the file.
     */
    public void stop() {
        if (!running) {
            return;
        }

        // The interrupt wakes the writer if it is blocked in take, else ends it at its next take.
        if (this.writerThread != null) {
            this.writerThread.interrupt();
            try {
                this.writerThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            this.writerThread = null;
        }
        running = false;

        // When snapshots are still queued, the drain below commits the file through
        // rotateFileIfNeeded because running is now false, so a commit here is needed only for an
        // empty queue.
        if (frameQueue.isEmpty()) {
            commitTempFile();
        }

        // Raw bytes that were never queued are discarded; only snapshots already queued reach the
        // file.
        buffer.reset();
        pendingBytes = 0;
        // drain the frames still queued
        while (!this.frameQueue.isEmpty()) {
            try {
                this.writeNextFrame();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }

        // The writer has ended, so only this thread still uses the file; it is closed under the same lock.
        synchronized (this) {
            IOUtil.closeQuietly(this.randomAccessFile);
            this.randomAccessFile = null;
            this.tempFile = null;
        }
    }

    @Override
    public void run() {
        // Exits when running is cleared, or when the thread is interrupted while waiting in take.
        while (this.running) {
            try {
                this.writeNextFrame();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
    }
}
