package com.evvemex.dlib;

public class ImageUtils {
  private static final String TAG = ImageUtils.class.getSimpleName();

  public static native void convertYUV420SPToARGB8888(byte[] input, int[] output, int width, int height, boolean halfSize);

  public static native void convertYUV420ToARGB8888(
      byte[] yData,
      byte[] uData,
      byte[] vData,
      int[] output,
      int width,
      int height,
      int yRowStride,
      int uvRowStride,
      int uvPixelStride,
      boolean halfSize);

  /**
   * Converts YUV420 semi-planar data to RGB 565 data using the supplied width and height.
   *
   * @param input The array of YUV 4:2:0 input data.
   * @param output A pre-allocated array for the RGB 5:6:5 output data.
   * @param width The width of the input image.
   * @param height The height of the input image.
   */
  public static native void convertYUV420SPToRGB565(
      byte[] input, byte[] output, int width, int height);

  /**
   * Converts 32-bit ARGB8888 image data to YUV420SP data.
   *
   * @param input An array of input pixels in ARGB8888 format.
   * @param output A pre-allocated array for the YUV420SP output data.
   * @param width The width of the input image.
   * @param height The height of the input image.
   */
  public static native void convertARGB8888ToYUV420SP(
      int[] input, byte[] output, int width, int height);

  /**
   * Converts 16-bit RGB565 image data to YUV420SP data.
   *
   * @param input An array of input pixels in RGB565 format.
   * @param output A pre-allocated array for the YUV420SP output data.
   * @param width The width of the input image.
   * @param height The height of the input image.
   */
  public static native void convertRGB565ToYUV420SP(
      byte[] input, byte[] output, int width, int height);

  /**
   * 获取一张yuv准备的byte大小
   * @param pW 宽
   * @param pH 高
   * @return bytes大小
   */
  public static int getYUVByteSize(int pW, int pH) {
    // YUV 4:2:0 is a full luma plane plus two chroma planes at half width and half height, rounded
    // up. Example: 640x480 gives 307200 + 2*76800 = 460800; 5x3 gives 15 + 2*6 = 27.
    int lenA = pW * pH;
    int lenBC = ((pW + 1) / 2) * ((pH + 1) / 2);
    return (lenA + lenBC * 2);
  }
}
