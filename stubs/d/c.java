// Replacement for the video editing engine, which is not served: it hands the work to the
// ffmpeg program (Debian's ffmpeg package).
package d;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs one edit (a) or a merge (c) on a worker thread. */
public class c {
    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d+):(\\d+\\.?\\d*)");

    /** Where the result goes, and its size (0: the source's). */
    public static class b {
        final String path;
        int width;
        int height;

        public b(String path) {
            this.path = path;
        }

        public void h(int width) {
            this.width = width;
        }

        public void g(int height) {
            this.height = height;
        }
    }

    static int even(float size) {
        return (int) size / 2 * 2;
    }

    public static void a(d video, b option, e_2 callback) {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y"));
        if (video.start >= 0) {
            command.addAll(List.of("-ss", String.valueOf(video.start), "-t", String.valueOf(video.duration)));
        }
        command.addAll(List.of("-i", video.path));
        List<String> filters = new ArrayList<>(video.filters);
        if (option.width > 0 && option.height > 0) {
            filters.add("scale=" + even(option.width) + ":" + even(option.height));
        }
        if (!filters.isEmpty()) {
            command.addAll(List.of("-vf", String.join(",", filters)));
        }
        command.addAll(List.of("-pix_fmt", "yuv420p", option.path));
        run(() -> command, option, callback);
    }

    /**
     * Joins the videos one after another, each scaled (and padded) to the output size, each frame
     * at its own time (the videos' frame rates may differ). Where any video has sound, one without
     * gets silence of its length.
     */
    public static void c(List<d> videos, b option, e_2 callback) {
        run(() -> {
            List<String> command = new ArrayList<>(List.of("ffmpeg", "-y"));
            StringBuilder graph = new StringBuilder();
            StringBuilder inputs = new StringBuilder();
            boolean[] sound = new boolean[videos.size()];
            boolean audio = false;
            for (int i = 0; i < videos.size(); i++) {
                command.addAll(List.of("-i", videos.get(i).path));
                sound[i] = !probe(videos.get(i).path, "-select_streams", "a", "-show_entries", "stream=index").isEmpty();
                audio |= sound[i];
            }
            int w = even(option.width);
            int h = even(option.height);
            for (int i = 0; i < videos.size(); i++) {
                graph.append("[").append(i).append(":v]scale=").append(w).append(':').append(h)
                        .append(":force_original_aspect_ratio=decrease,pad=").append(w).append(':').append(h)
                        .append(":(ow-iw)/2:(oh-ih)/2,setsar=1[v").append(i).append("];");
                if (audio && !sound[i]) {
                    graph.append("anullsrc,atrim=duration=").append(probe(videos.get(i).path, "-show_entries", "format=duration"))
                            .append("[s").append(i).append("];");
                }
                inputs.append("[v").append(i).append(']').append(!audio ? "" : sound[i] ? "[" + i + ":a]" : "[s" + i + "]");
            }
            graph.append(inputs).append("concat=n=").append(videos.size()).append(":v=1:a=").append(audio ? 1 : 0).append("[v]")
                    .append(audio ? "[a]" : "");
            command.addAll(List.of("-filter_complex", graph.toString(), "-map", "[v]"));
            if (audio) {
                command.addAll(List.of("-map", "[a]"));
            }
            command.addAll(List.of("-fps_mode", "vfr", "-pix_fmt", "yuv420p", option.path));
            return command;
        }, option, callback);
    }

    /** What ffprobe prints of the entries asked for, or "" where it fails. */
    private static String probe(String path, String... entries) {
        List<String> command = new ArrayList<>(List.of("ffprobe", "-v", "error"));
        command.addAll(List.of(entries));
        command.addAll(List.of("-of", "csv=p=0", path));
        try {
            Process probe = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            return probe.waitFor() == 0 ? out : "";
        } catch (IOException | InterruptedException e) {
            return "";
        }
    }

    /** Makes the command and runs it on a worker thread. */
    private static void run(Supplier<List<String>> command, b option, e_2 callback) {
        new Thread(() -> {
            boolean ok;
            try {
                Process process = new ProcessBuilder(command.get()).redirectErrorStream(true).start();
                double total = 0;
                BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    Matcher m = TIME.matcher(line);
                    while (m.find()) {
                        double seconds = Integer.parseInt(m.group(2)) * 3600 + Integer.parseInt(m.group(3)) * 60
                                + Double.parseDouble(m.group(4));
                        if (m.group(1).startsWith("D")) {
                            total += seconds;
                        } else if (total > 0) {
                            callback.b((float) Math.min(1, seconds / total));
                        }
                    }
                }
                ok = process.waitFor() == 0 && new File(option.path).length() > 0;
            } catch (IOException | InterruptedException e) {
                ok = false;
            }
            if (ok) {
                callback.onSuccess();
            } else {
                callback.a();
            }
        }).start();
    }
}
