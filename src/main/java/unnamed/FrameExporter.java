/*
 * Packs a list of NV21 camera frames into a zip of JPEG images. exportFrames walks the list in
 * index order and passes each frame to decodeFrame, which compresses it to JPEG, decodes it at a
 * reduced sample size and rotates it. Each resulting bitmap goes to writeBitmapEntry, which
 * re-encodes it through BitmapUtils, writes one zip entry and recycles it before the next frame is
 * decoded. A null frame or one that fails to decode is skipped without stopping the export.
 * IOExceptions from the zip stream reach the caller after the stream is closed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dtf.face.log.RecordService;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 将帧列表导出为 zip 压缩包。
 */
public class FrameExporter {

    /**
     * 将帧列表中的所有可解码帧打包为 zip 文件。
     * 每帧解码一次，写入 zip 后立即回收 Bitmap。
     *
     * @param frameList   帧数据列表
     * @param targetFile  目标 zip 文件（不存在会自动创建）
     * @param srcWidth    帧原始宽度
     * @param srcHeight   帧原始高度
     * @param rotation    旋转角度
     * @throws IOException 文件写入异常
     */
    public static void exportFrames(ArrayList<ByteBuffer> frameList,
                                    File targetFile,
                                    int srcWidth,
                                    int srcHeight,
                                    int rotation) throws IOException {
        // FileOutputStream creates or truncates the target file but not its parent directories.
        // Closing zos in finally also closes the buffered and file streams beneath it.
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetFile)));
        try {
            for (int i = 0; i < frameList.size(); i++) {
                // Names follow the list index, not a running count. If frame 1 is skipped, the
                // archive holds frame_0.jpeg and frame_2.jpeg.
                String entryName = "frame_" + i + ".jpeg";
                ByteBuffer frameData = frameList.get(i);
                if (frameData != null) {
                    Bitmap bitmap = decodeFrame(frameData, srcWidth, srcHeight, rotation);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        writeBitmapEntry(entryName, bitmap, zos);
                    }
                }
            }
        } finally {
            zos.close();
        }
    }

    /**
     * 将单帧 YUV ByteBuffer 解码为 Bitmap（含旋转处理）。
     * 解码失败时返回 null。
     */
    public static Bitmap decodeFrame(ByteBuffer frameData,
                                     int width,
                                     int height,
                                     int rotation) {
        if (frameData == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // array() returns the whole backing array, ignoring position and limit. It throws for
            // direct or read-only buffers; that exception is caught below and the method returns
            // null.
            byte[] yuv = frameData.array();
            YuvImage yuvImage = new YuvImage(yuv, ImageFormat.NV21, width, height, null);
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 60, out);
            byte[] jpegBytes = out.toByteArray();

            // 先检测尺寸再决定采样率
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, opts);
            // 按半分辨率计算采样率
            opts.inSampleSize = SampleSizeCalculator.calculateInSampleSize(opts, opts.outWidth / 2, opts.outHeight / 2);
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, opts);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                // createBitmap can return the source bitmap itself. The source is therefore
                // recycled only when a separate rotated bitmap was made, because recycling the
                // bitmap being returned would leave the caller with an unusable result.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                if (bitmap != rotated && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return rotated;
            }
        } catch (Throwable e) {
            // Any failure, including OutOfMemoryError, is recorded and the method falls through to
            // return null.
            RecordService.getInstance().recordException(e);
        } finally {
            BitmapUtils.closeQuietly(out);
        }
        return null;
    }

    /**
     * 将单个 Bitmap 写入 ZipOutputStream，写入后回收该 Bitmap。
     */
    public static void writeBitmapEntry(String entryName,
                                        Bitmap bitmap,
                                        ZipOutputStream zos) throws IOException {
        byte[] bytes = BitmapUtils.toByteArray(bitmap);
        // A null or empty encoding writes no entry, but the bitmap is still recycled below, so the
        // caller must not use it after this call.
        if (bytes != null && bytes.length > 0) {
            zos.putNextEntry(new ZipEntry(entryName));
            zos.write(bytes, 0, bytes.length);
            zos.flush();
            zos.closeEntry();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            try { bitmap.recycle(); } catch (Throwable ignored) {}
        }
    }
}
