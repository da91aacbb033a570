package com.syleno.instasave.vidstatus.picstatus.ffmpeg;

public class FFmpegCmd {
    /**
     * Static and shared: the native progress callback reaches the listener of the latest execute
     * call. Begin and end go to each call's own listener.
     */
    public static OnHandleListener mOnHandleListener;

    public interface OnHandleListener {
        void onBegin();
        void onEnd(int result);
        void onProgress(int progress);
    }

    private static native int handle(String[] cmd);

    static {
        System.loadLibrary("media-handle");
    }

    public static void execute(final String cmd[], OnHandleListener listener) {
        mOnHandleListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onBegin();
                // Blocks this background thread until the native call returns its result code.
                int result = handle(cmd);
                if (listener != null)
                    listener.onEnd(result);
            }
        }).start();
    }

    public static void onProgress(int progress) {
        mOnHandleListener.onProgress(progress);

    }
}
