/*
 * Finds an image's orientation or type by offering the same source to each ImageHeaderParser in a
 * list, in order, until one gives an answer other than unknown. For each question, three public
 * entry points accept a file-descriptor rewinder, an InputStream or a ByteBuffer. Each wraps its
 * source in a small reader object that runs one parser and then returns the source to its start.
 * getOrientationInternal and getTypeInternal hold the shared loop, so every parser sees the data
 * from the first byte however far an earlier parser read.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;

public abstract class ImageHeaderParserUtils {
  public static int getOrientation(
      List list,
      final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      final ArrayPool byteArrayPool) throws IOException {
    // Each parser gets a fresh buffered stream over the descriptor, rewound first, so no read
    // position or buffered bytes carry over from the previous parser.
    return getOrientationInternal(
        list,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(
                          parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                is.release();
              }
              parcelFileDescriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  public static int getOrientation(
      List list,
      InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream ends the search at once and no parser is called.
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    // mark and reset are what let several parsers read one stream, so a stream without mark
    // support is wrapped in a buffered one that has it, with its buffer drawn from byteArrayPool.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes; under the InputStream contract, reset
    // may throw once more than that has been read since the mark.
    is.mark(5 * 1024 * 1024);
    // is was reassigned above, so the anonymous class needs this separate final copy to capture
    // it.
    final InputStream finalIs = is;
    return getOrientationInternal(
        list,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
              // Resetting here returns the stream to the mark whether the parser returned or
              // threw, so the caller's stream also ends at the mark.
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
    return getOrientationInternal(
        list,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(byteBuffer, byteArrayPool);
            } finally {
              // Rewinding after each parser, including on exception, lets the next parser read the
              // buffer from the start.
              ByteBufferUtil.rewind(byteBuffer);
            }
          }
        });
  }
  private static int getOrientationInternal(
      List list, OrientationReader operation) throws IOException {
    // The first answer other than unknown wins and later parsers are not called; an empty list
    // yields UNKNOWN_ORIENTATION. For parsers [A, B, C], if A returns UNKNOWN_ORIENTATION and B
    // returns 6, the result is 6 and C never runs. An IOException from any parser stops the loop
    // and propagates.
    int parserCount = list.size();
    for (int i = 0; i < parserCount; i++) {
      // The list is raw, so an element that is not an ImageHeaderParser fails here with
      // ClassCastException.
      ImageHeaderParser parser = (ImageHeaderParser) list.get(i);
      int result = operation.getOrientationAndRewind(parser);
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
    return getTypeInternal(
        list,
        new TypeReader() {
          @Override
          public ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(
                          parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              // Unlike getOrientation, the parser here gets only the stream; the pool serves just
              // the stream's buffer.
              return parser.getType(is);
            } finally {
              if (is != null) {
                is.release();
              }
              parcelFileDescriptorRewinder.rewindAndGet();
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
    return getTypeInternal(
        list,
        new TypeReader() {
          @Override
          public ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(finalIs);
            } finally {
              finalIs.reset();
            }
          }
        });
  }

  /**
   * No pool is needed because the ByteBuffer is handed to the parsers directly, with nothing
   * wrapped.
   */
  public static ImageType getType(List list, final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }
    return getTypeInternal(
        list,
        new TypeReader() {
          @Override
          public ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(byteBuffer);
            } finally {
              ByteBufferUtil.rewind(byteBuffer);
            }
          }
        });
  }

  private static ImageType getTypeInternal(List list, TypeReader operation)
      throws IOException {
    int parserCount = list.size();
    // The rule is the same first-match rule as getOrientationInternal, with ImageType.UNKNOWN as
    // the value that lets the search move on to the next parser.
    for (int i = 0; i < parserCount; i++) {
      ImageHeaderParser parser = (ImageHeaderParser) list.get(i);
      final ImageType result = operation.getTypeAndRewind(parser);
      if (result != ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageType.UNKNOWN;
  }

  /**
   * Wraps the per-source read so both search loops can share it. This one is for orientation, and
   * TypeReader is for ImageType.
   */
  private interface OrientationReader {
    /**
     * Implementations must leave the source back at its start before returning or throwing,
     * because the loop passes the same source to the next parser.
     */
    int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
  }

  private interface TypeReader {
    /**
     * The contract matches getOrientationAndRewind, and returning ImageType.UNKNOWN tells the loop
     * to try the next parser.
     */
    ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
  }
}
