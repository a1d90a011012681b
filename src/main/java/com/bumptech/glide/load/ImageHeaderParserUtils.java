package com.bumptech.glide.load;

import pool.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import util.ByteBufferUtil;

/**
 * Tries the parsers in list order and returns the first answer that is not unknown. An exception
 * from any parser is not caught, so it ends the search and reaches the caller.
 */
public abstract class ImageHeaderParserUtils {
  public static int getOrientation(
      List list,
      final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final ArrayPool byteArrayPool) throws IOException {
    return d(
        list,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(
                          parcelFileDescriptorRewinder.a().getFileDescriptor()),
                      byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                is.release();
              }
              // Called in the finally block, so it runs after every parser attempt, including one
              // that throws, before the next parser in the list is tried.
              parcelFileDescriptorRewinder.a();
            }
          }
        });
  }

  public static int getOrientation(
      List list,
      InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream yields unknown without consulting any parser.
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    // Every parser must start reading at the same byte, which needs mark and reset. Streams
    // without mark support are wrapped in a pooled buffered stream that has it.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // A parser may read up to 5 * 1024 * 1024 = 5,242,880 bytes. Reading past that limit can
    // invalidate the mark and make reset throw.
    is.mark(5 * 1024 * 1024);
    final InputStream finalIs = is;
    return d(
        list,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
              // Resetting in finally returns the stream to the mark after a result or an
              // exception. The next parser and the caller then see the same starting position.
              finalIs.reset();
            }
          }
        });
  }

  public static int getOrientation(
      List list,
      final ByteBuffer byteBuffer,
      final ArrayPool byteArrayPool) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    return d(
        list,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(byteBuffer, byteArrayPool);
            } finally {
              ByteBufferUtil.d(byteBuffer);
            }
          }
        });
  }
  /**
   * An empty list, or one whose parsers all report unknown, yields unknown.
   */
  private static int d(
      List list, g_2 operation) throws IOException {
    int parserCount = list.size();
    for (int i = 0; i < parserCount; i++) {
      ImageHeaderParser parser = (ImageHeaderParser) list.get(i);
      int result = operation.a(parser);
      if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return result;
      }
    }
    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  public static ImageType getType(
      List list,
      final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final ArrayPool byteArrayPool) throws IOException {
    return h(
        list,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(
                          parcelFileDescriptorRewinder.a().getFileDescriptor()),
                      byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                is.release();
              }
              parcelFileDescriptorRewinder.a();
            }
          }
        });
  }

  public static ImageType getType(
      List list,
      InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    is.mark(5 * 1024 * 1024);
    final InputStream finalIs = is;
    return h(
        list,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(finalIs);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

  /**
   * This overload takes no pool, because getType on a ByteBuffer is not given one.
   */
  public static ImageType getType(List list, final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }
    return h(
        list,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(byteBuffer);
            } finally {
              ByteBufferUtil.d(byteBuffer);
            }
          }
        });
  }

  private static ImageType h(List list, h_2 operation)
      throws IOException {
    int parserCount = list.size();
    for (int i = 0; i < parserCount; i++) {
      ImageHeaderParser parser = (ImageHeaderParser) list.get(i);
      final ImageType result = operation.a(parser);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * Wraps the per-source read so both search loops can share it. This one is for orientation, and
   * h_2 is for ImageType.
   */
  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  private interface h_2 {
    ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
