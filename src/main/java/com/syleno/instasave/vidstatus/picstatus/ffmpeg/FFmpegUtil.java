package com.syleno.instasave.vidstatus.picstatus.ffmpeg;

/**
 * Builds ffmpeg command lines for FFmpegCmd.execute.
 */
public class FFmpegUtil {

    // Overlays the PNG on the video with its top-left corner at (x, y) and writes dstVideoPath at
    // the given video bitrate (bits per second), copying the audio. An existing output is
    // overwritten.
    public static String[] addWaterMark(String srcVideoPath, String watermarkPngPath, String dstVideoPath,
                                        int bitRate, int x, int y) {
        return new String[]{"ffmpeg", "-y",
                "-i", srcVideoPath,
                "-i", watermarkPngPath,
                "-filter_complex", "overlay=" + x + ":" + y,
                "-b:v", String.valueOf(bitRate),
                "-c:a", "copy",
                dstVideoPath};
    }
}
