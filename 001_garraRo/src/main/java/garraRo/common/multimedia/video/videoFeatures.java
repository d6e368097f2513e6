/*
 * Loads a fixed list of native codec and Xuggle libraries through System.loadLibrary, which maps
 * each name to the platform's file name and searches java.library.path. The calls run in the order
 * written. The first library that cannot be found throws UnsatisfiedLinkError, which stops the
 * rest and skips the final message.
 */
package garraRo.common.multimedia.video;


public class videoFeatures {
    public static void loadXuggleDlls()
    {
        
        System.loadLibrary("avutil");
        System.loadLibrary("avutil-50");
        System.loadLibrary("swscale");
        System.loadLibrary("swscale-0");
        System.loadLibrary("swscale-0.9.0");
        System.loadLibrary("libmp3lame-0");
         System.loadLibrary("libx264-83");
        System.loadLibrary("libspeexdsp-1");
         System.loadLibrary("libspeex-1");
         System.loadLibrary("libogg-0");
         System.loadLibrary("libtheoradec-1");
            System.loadLibrary("libtheoraenc-1");
                System.loadLibrary("libtheora-0");
                System.loadLibrary("libvorbis-0");
        System.loadLibrary("libvorbisenc-2");
        System.loadLibrary("libvorbisfile-3");
        System.loadLibrary("avcodec-52");
         System.loadLibrary("avformat-52");
         System.loadLibrary("avdevice-52");
         System.loadLibrary("avdevice");
         System.loadLibrary("libxuggle-ferry-3");
         System.loadLibrary("libxuggle-xuggler-io-3");
         System.loadLibrary("libxuggle-xuggler-3");
         
       
           System.err.println("dlls loaded");
    }
}
