// Replacement for the video editing engine, which is not served: it hands the work to the
// ffmpeg program (Debian's ffmpeg package).
package d;

/** Progress (0 to 1) while the engine works, then onSuccess or, on failure, a(). */
public interface e_2 {
    void a();

    void b(float progress);

    void onSuccess();
}
