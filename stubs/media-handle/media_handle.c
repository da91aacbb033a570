/*
 * Stand-in for the app's native library media-handle (libmedia-handle.so), the FFmpeg build that
 * FFmpegCmd loads and calls through "static native int handle(String[])". This one runs Debian's
 * /usr/bin/ffmpeg with the given arguments, adds "-progress pipe:1" to read the output time, calls
 * FFmpegCmd.onProgress(int) with it in whole seconds, rounded (0, 1, 2, ...), as it advances, and
 * returns ffmpeg's exit status. build/media-handle.sh compiles it into target/native.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jint JNICALL
Java_com_syleno_instasave_vidstatus_picstatus_ffmpeg_FFmpegCmd_handle(JNIEnv *env, jclass cls, jobjectArray cmd)
{
    jsize n = (*env)->GetArrayLength(env, cmd);
    char **argv = calloc(n + 3, sizeof(char *));
    for (jsize i = 0; i < n; i++) {
        jstring arg = (*env)->GetObjectArrayElement(env, cmd, i);
        const char *utf = (*env)->GetStringUTFChars(env, arg, NULL);
        /* argv[0] stays where it is; the progress option follows it. */
        argv[i == 0 ? 0 : i + 2] = strdup(utf);
        (*env)->ReleaseStringUTFChars(env, arg, utf);
        (*env)->DeleteLocalRef(env, arg);
    }
    argv[1] = "-progress";
    argv[2] = "pipe:1";

    int fds[2];
    pipe2(fds, O_CLOEXEC);
    pid_t pid = fork();
    if (pid == 0) {
        int in = open("/dev/null", O_RDONLY);
        dup2(in, 0);
        dup2(fds[1], 1);
        execv("/usr/bin/ffmpeg", argv);
        _exit(127);
    }
    close(fds[1]);

    jmethodID onProgress = (*env)->GetStaticMethodID(env, cls, "onProgress", "(I)V");
    FILE *progress = fdopen(fds[0], "r");
    char line[256];
    long last = -1;
    while (fgets(line, sizeof line, progress)) {
        if (strncmp(line, "out_time_us=", 12) != 0) {
            continue;
        }
        /* Each second the output passes is reported, however coarse ffmpeg's reports are. */
        long seconds = (atol(line + 12) + 500000) / 1000000;
        while (last < seconds && !(*env)->ExceptionCheck(env)) {
            (*env)->CallStaticVoidMethod(env, cls, onProgress, (jint) ++last);
        }
    }
    fclose(progress);

    int status = 0;
    waitpid(pid, &status, 0);
    for (jsize i = 0; i < n; i++) {
        free(argv[i == 0 ? 0 : i + 2]);
    }
    free(argv);
    return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}
