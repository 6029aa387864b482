// Copies a source tree, leaving out the files named in a list (one path a line, relative to
// the source tree; '#' starts a comment). Used by the pom's exclude-sources profile, so that
// files that cannot be compiled yet stay out of the build. Only changed files are copied;
// files no longer in the source (or newly excluded) are removed from the copy.
// Usage: java tools/FilterSources.java <src-dir> <dest-dir> <list-file>
import java.io.IOException;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.stream.*;

public class FilterSources {
    public static void main(String[] args) throws IOException {
        Path src = Path.of(args[0]), dst = Path.of(args[1]), list = Path.of(args[2]);
        Set<String> excluded = new TreeSet<>();
        for (String line : Files.readAllLines(list)) {
            String s = line.replaceAll("#.*", "").trim();
            if (s.startsWith("src/main/java/")) s = s.substring("src/main/java/".length());
            if (!s.isEmpty()) excluded.add(s);
        }
        Set<String> kept = new HashSet<>();
        int copied = 0;
        try (Stream<Path> w = Files.walk(src)) {
            for (Path p : (Iterable<Path>) w.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (excluded.contains(rel)) continue;
                kept.add(rel);
                Path d = dst.resolve(rel);
                FileTime t = Files.getLastModifiedTime(p);
                if (Files.exists(d) && Files.size(d) == Files.size(p) && Files.getLastModifiedTime(d).equals(t)) continue;
                Files.createDirectories(d.getParent());
                Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                copied++;
            }
        }
        if (Files.isDirectory(dst)) {
            try (Stream<Path> w = Files.walk(dst)) {
                for (Path p : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    if (!kept.contains(dst.relativize(p).toString().replace('\\', '/'))) Files.delete(p);
                }
            }
        }
        for (String e : excluded)
            if (!Files.exists(src.resolve(e))) System.out.println("[FilterSources] listed but absent: " + e);
        System.out.println("[FilterSources] " + excluded.size() + " file(s) left out, " + copied + " copied to " + dst);
    }
}
