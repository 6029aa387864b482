// The Android part of the Maven build, run by exec-maven-plugin in generate-sources
// (single-file Java 17, no dependencies: `java tools/AndroidRes.java --work ... `).
//  1. AARs: classes.jar and libs/*.jar go into target/classes (test-only AARs into
//     target/test-classes); AndroidManifest.xml, R.txt, res/ and assets/ are unpacked for aapt.
//  2. Resources: app res + every AAR's res are packaged by Debian's aapt (v1) into a resources
//     .ap_ that Robolectric loads in binary mode (see Res below).
//  3. R: the kept R.java files keep their numeric ids (public.xml, checked afterwards);
//     library R classes are generated from each AAR's R.txt.
//  4. target/test-classes/com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Static fields hold the parsed command-line options and are read by every nested class, so main
 * must fill them before any step runs. The steps then go in a fixed order: Aars.unpack, then
 * Res.build, then writeTestConfig, which reads Res.manifestUsed and Res.appPackage that only
 * Res.build sets.
 */
public class AndroidRes {
    /**
     * Paths set by the options below; an option that is not passed leaves its field null. readList
     * turns a null AAR list into an empty one, and treeSig records a null root as an absent line.
     */
    static Path work, gen, classes, testClasses, aarsMain, aarsAll, androidJar, manifest, res, assets;
    /**
     * Repeatable --keep-r: each path is a kept R.java whose numeric ids must come out of aapt
     * unchanged; several files may list the same type/name only with equal ids.
     */
    static List<Path> keepR = new ArrayList<>();
    /**
     * With --strict, kept R entries that no resource defines stop the build instead of getting
     * placeholder resources that reserve their ids.
     */
    static boolean strict;

    /**
     * Each option except --strict takes the next argument through ++i, so a value never counts as
     * an option itself. A trailing option with no value throws ArrayIndexOutOfBoundsException, and
     * an unknown one throws IllegalArgumentException before any file is touched.
     */
    public static void main(String[] args) throws Exception {
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--work" -> work = Path.of(args[++i]);
                case "--gen" -> gen = Path.of(args[++i]);
                case "--classes" -> classes = Path.of(args[++i]);
                case "--test-classes" -> testClasses = Path.of(args[++i]);
                case "--aars-main" -> aarsMain = Path.of(args[++i]);
                case "--aars-all" -> aarsAll = Path.of(args[++i]);
                case "--android-jar" -> androidJar = Path.of(args[++i]);
                case "--manifest" -> manifest = Path.of(args[++i]);
                case "--res" -> res = Path.of(args[++i]);
                case "--assets" -> assets = Path.of(args[++i]);
                case "--keep-r" -> keepR.add(Path.of(args[++i]));
                case "--strict" -> strict = true;
                default -> throw new IllegalArgumentException("unknown argument " + a);
            }
        }
        long t0 = System.currentTimeMillis();
        // Later steps write straight into work (for example kept-r-missing.txt and aapt.log), so
        // it is created first, parents included.
        Files.createDirectories(work);
        // The returned list holds the main AARs first and then the test-only ones, and that order
        // is kept for res dirs, -S order and assets later on.
        List<Aar> aars = Aars.unpack();
        Res.build(aars);
        // Runs after Res.build because it needs manifestUsed and appPackage. build sets both
        // before its up-to-date early return, so they are set in that case too.
        writeTestConfig();
        log("done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    static void log(String s) { System.out.println("[AndroidRes] " + s); }

    /**
     * Writes three keys: the manifest used, the absolute path of the final resources.ap_ (with the
     * type ids already swapped back), and the package name.
     */
    static void writeTestConfig() throws IOException {
        Path p = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(p.getParent());
        String text = "android_merged_manifest=" + Res.manifestUsed.toAbsolutePath() + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + Res.appPackage + "\n";
        writeIfChanged(p, text);
    }

    /**
     * Returns true only when it wrote something. Comparing the bytes first leaves an unchanged
     * file with its old modification time; this applies to the generated R.java files, the
     * overlays and the properties file.
     */
    static boolean writeIfChanged(Path p, String text) throws IOException {
        byte[] b = text.getBytes("UTF-8");
        if (Files.exists(p) && Arrays.equals(Files.readAllBytes(p), b)) return false;
        Files.createDirectories(p.getParent());
        Files.write(p, b);
        return true;
    }

    /**
     * Sorting the walked paths in reverse lexical order puts every child before its parent, so
     * each directory is already empty when Files.delete reaches it. A missing path does nothing.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> w = Files.walk(p)) {
            for (Path q : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    // ------------------------------------------------------------------ AARs
    record Aar(String name, Path file, boolean testOnly, Path dir) {
        /**
         * These resolve inside dir, the unpack folder under work/aars named after the file without
         * .aar. Any of them may be absent when the AAR lacks that entry, so callers check first.
         */
        Path res() { return dir.resolve("res"); }
        Path rTxt() { return dir.resolve("R.txt"); }
        Path manifest() { return dir.resolve("AndroidManifest.xml"); }
        Path assets() { return dir.resolve("assets"); }
    }

    /**
     * Unpacks AARs incrementally. Each AAR gets a stamp file under work/aar-files recording its
     * signature, its destination and every class path it extracted, so unchanged AARs are skipped
     * and those no longer listed have their classes deleted.
     */
    static class Aars {
        /**
         * Reads one line of paths joined by the platform path separator (':' on Unix). A null
         * path, a missing file or blank content all give an empty list.
         */
        static List<Path> readList(Path p) throws IOException {
            if (p == null || !Files.exists(p)) return List.of();
            String s = Files.readString(p).trim();
            if (s.isEmpty()) return List.of();
            return Arrays.stream(s.split(File.pathSeparator)).map(Path::of).collect(Collectors.toList());
        }

        /**
         * every holds the main AARs first and then those found only in the full list. A path in
         * both lists stays in main order and counts as main; for example, main [a,b] with all
         * [b,c] gives every [a,b,c], where only c is test-only.
         */
        static List<Aar> unpack() throws IOException {
            List<Path> main = readList(aarsMain), all = readList(aarsAll);
            Set<Path> mainSet = new HashSet<>(main);
            LinkedHashSet<Path> every = new LinkedHashSet<>(main);
            every.addAll(all);
            Path aarRoot = work.resolve("aars"), filesRoot = work.resolve("aar-files");
            Files.createDirectories(aarRoot);
            Files.createDirectories(filesRoot);
            List<Aar> out = new ArrayList<>();
            // Stamp keys seen in this run. Any stamp file whose key is missing here belongs to an
            // AAR no longer listed and is cleaned up after the loop.
            Set<String> live = new HashSet<>();
            int unpacked = 0;
            for (Path f : every) {
                String fn = f.getFileName().toString();
                // Only the file name is used, so AARs with the same file name in different folders
                // map to one unpack dir and one stamp key.
                String name = fn.endsWith(".aar") ? fn.substring(0, fn.length() - 4) : fn;
                boolean testOnly = !mainSet.contains(f);
                Aar aar = new Aar(name, f, testOnly, aarRoot.resolve(name));
                out.add(aar);
                // The main-/test- prefix gives the same AAR a different stamp when it moves
                // between main and test-only, since its classes then go to a different
                // destination.
                String key = (testOnly ? "test-" : "main-") + name;
                live.add(key);
                Path stamp = filesRoot.resolve(key + ".files");
                // a new version of this tool unpacks (and rewrites) again
                String sig = Files.size(f) + " " + Files.getLastModifiedTime(f).toMillis() + " " + Res.toolSig();
                // Classes of test-only AARs go into test-classes, so they are on the test
                // classpath only.
                Path dest = testOnly ? testClasses : classes;
                // An AAR is skipped only when three things hold: the stamp's first line equals the
                // new signature, the unpack folder exists, and every class listed in the stamp
                // still exists under the destination. After a clean of target/classes the last
                // check fails, so the AAR is unpacked again.
                if (Files.exists(stamp) && Files.readAllLines(stamp).get(0).equals(sig) && Files.isDirectory(aar.dir)
                        && allPresent(stamp, dest)) continue;
                // A fresh unpack starts from an empty folder. This also removes the .rewritten
                // marker, so Rewrite.aars rewrites this AAR's res once more.
                deleteTree(aar.dir);
                Files.createDirectories(aar.dir);
                List<String> written = new ArrayList<>();
                try (ZipFile z = new ZipFile(f.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // classes.jar and every jar under libs/ are merged straight into the class
                        // output, and the entry names go into written for the stamp. Other entries
                        // only go to the unpack folder if they are the manifest, R.txt, res or
                        // assets.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = z.getInputStream(e)) { extractJar(in, dest, written); }
                        } else if (n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("res/")
                                || n.startsWith("assets/")) {
                            // normalize plus the startsWith check drop any entry whose name would
                            // resolve outside the AAR's folder, such as one containing ../.
                            Path t = aar.dir.resolve(n).normalize();
                            if (!t.startsWith(aar.dir)) continue;
                            Files.createDirectories(t.getParent());
                            try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                        }
                    }
                }
                // classes of an older unpack of this AAR that are gone now
                removeStale(stamp, dest, new HashSet<>(written));
                Files.write(stamp, Stream.concat(Stream.of(sig, dest.toString()), written.stream()).collect(Collectors.toList()));
                unpacked++;
            }
            // AARs dropped from the pom (or of another version): delete their classes and files
            try (Stream<Path> s = Files.list(filesRoot)) {
                for (Path st : s.collect(Collectors.toList())) {
                    // The key is the stamp file name without .files; for example,
                    // test-foo-1.0.files gives test-foo-1.0, and its unpack folder is that key
                    // without the main-/test- prefix, here foo-1.0.
                    String k = st.getFileName().toString().replaceFirst("\\.files$", "");
                    if (live.contains(k)) continue;
                    // A null destNow never equals the recorded destination, so every class the
                    // stamp lists is deleted.
                    removeStale(st, null, Set.of());
                    Files.delete(st);
                    // Also removes the unpacked res, manifest, R.txt and assets kept for that name
                    // under work/aars.
                    deleteTree(aarRoot.resolve(k.replaceFirst("^(main|test)-", "")));
                }
            }
            // unpacked counts only the AARs extracted in this run, not those skipped because of
            // their stamp.
            log(out.size() + " AARs (" + (out.size() - main.size()) + " test-only), " + unpacked + " unpacked now");
            return out;
        }

        /**
         * Returns false when the stamp has fewer than two lines or was written for another
         * destination. Otherwise it returns true only if every listed class file exists, so
         * deleting any output class forces a new unpack.
         */
        static boolean allPresent(Path stamp, Path dest) throws IOException {
            List<String> l = Files.readAllLines(stamp);
            if (l.size() < 2 || !l.get(1).equals(dest.toString())) return false;
            for (int i = 2; i < l.size(); i++) if (!Files.exists(dest.resolve(l.get(i)))) return false;
            return true;
        }

        /**
         * Deletes the files the stamp lists, under the destination the stamp recorded. Entries in
         * keep are spared only when that destination equals destNow, so classes just re-extracted
         * to the same place survive, while those whose AAR moved to the other destination are
         * removed from the old one. A missing stamp, or one with fewer than two lines, is ignored.
         */
        static void removeStale(Path stamp, Path destNow, Set<String> keep) throws IOException {
            if (!Files.exists(stamp)) return;
            List<String> l = Files.readAllLines(stamp);
            if (l.size() < 2) return;
            Path dest = Path.of(l.get(1));
            for (int i = 2; i < l.size(); i++) {
                if (dest.equals(destNow) && keep.contains(l.get(i))) continue;
                Files.deleteIfExists(dest.resolve(l.get(i)));
            }
        }

        /**
         * Matches R.class and nested R$type.class at any package depth, such as com/x/R$id.class.
         * Such entries are left out of the jars; library R classes are generated from R.txt with
         * aapt's final ids instead.
         */
        static final Pattern R_CLASS = Pattern.compile("(.*/)?R(\\$[^/]*)?\\.class");

        /**
         * Every jar is flattened into dest, so a class present in two jars ends up as whichever
         * was extracted last. Entries skipped are: directories, the jar manifest, signature files,
         * R classes, module-info.class and the multi-release versions/ tree.
         */
        static void extractJar(InputStream raw, Path dest, List<String> written) throws IOException {
            ZipInputStream zin = new ZipInputStream(raw);
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)")
                        || R_CLASS.matcher(n).matches() || n.equals("module-info.class")
                        || n.startsWith("META-INF/versions/")) continue;
                Path t = dest.resolve(n).normalize();
                if (!t.startsWith(dest)) continue;
                byte[] b = zin.readAllBytes();
                // The name is recorded even when the file is not rewritten below, so the stamp
                // lists everything this AAR provides.
                written.add(n);
                long mt = e.getLastModifiedTime() != null ? e.getLastModifiedTime().toMillis() : 0;
                // An existing file with the same size and the entry's timestamp is left alone. An
                // entry without a timestamp gets mt 0, which only matches a file whose
                // modification time is the epoch.
                if (Files.exists(t) && Files.size(t) == b.length && Files.getLastModifiedTime(t).toMillis() == mt) continue;
                Files.createDirectories(t.getParent());
                Files.write(t, b);
                // Copying the entry time onto the file is what lets the size/time check above skip
                // it on the next unpack.
                if (mt != 0) Files.setLastModifiedTime(t, FileTime.fromMillis(mt));
            }
        }
    }

    // ------------------------------------------------------------------ resources
    // Debian's aapt (v1) cannot take aapt2-only syntax, forward @id references, or a type other
    // than attr at type id 0x01, which the kept R wants for anim. So: AAR res is rewritten once
    // after unpacking; an ids overlay declares every @+id; public.xml (from the kept R files) is
    // written with the kept attr and the type at 0x01 swapped, and the swap is undone afterwards
    // in the binary .ap_ and in R.txt (class TypeSwap).
    static class Res {
        /**
         * Set by build to the given manifest, or to a generated placeholder when that file is
         * missing; writeTestConfig reads it afterwards.
         */
        static Path manifestUsed;
        /**
         * Package used for the placeholder manifest. It is replaced by the package attribute of a
         * real manifest when one is found.
         */
        static String appPackage = "app.obtenia.android";
        static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

        /**
         * Runs these steps in order: choose the manifest; compare the input signature; rewrite
         * res; collect definitions; write the ids, public and placeholder overlays; merge assets;
         * run aapt; undo the type swap; check the kept ids; generate library R classes. The
         * signature file is deleted before the work and written only at the end, so a run that
         * throws leaves no signature and the next run does everything again.
         */
        static void build(List<Aar> aars) throws Exception {
            manifestUsed = manifest;
            if (!Files.exists(manifest)) {
                manifestUsed = work.resolve("placeholder/AndroidManifest.xml");
                writeIfChanged(manifestUsed, "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\""
                        + appPackage + "\"><application/></manifest>\n");
                log("WARNING: " + manifest + " is missing; using a placeholder manifest");
            } else {
                // The first package="..." attribute found in the raw text is taken, without
                // parsing the XML.
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) appPackage = m.group(1);
            }
            // aapt is looked up before the up-to-date check, so a missing aapt stops the build
            // even when nothing needs rebuilding.
            Path aapt = findAapt();
            // the inputs: if none changed since the last run, the .ap_ and the R sources stand
            StringBuilder sig = new StringBuilder();
            // AARs enter the signature by path and modification time. The app's res, assets,
            // manifest, android.jar and kept R files enter by content through treeSig, and the
            // tool itself by its size and time.
            for (Aar a : aars) sig.append(a.file).append(' ').append(Files.getLastModifiedTime(a.file).toMillis()).append('\n');
            List<Path> roots = new ArrayList<>(List.of(res, assets, manifestUsed, androidJar));
            roots.addAll(keepR);
            for (Path root : roots) treeSig(root, sig);
            sig.append("tool ").append(toolSig()).append('\n');
            Path sigFile = work.resolve("inputs.sig");
            Path apk = work.resolve("resources.ap_");
            // gen must also exist, because the library R sources live there. If gen was removed,
            // the whole build runs again.
            if (Files.exists(apk) && Files.exists(sigFile) && Files.readString(sigFile).equals(sig.toString())
                    && Files.isDirectory(gen)) {
                log("resources up to date");
                return;
            }
            // Removed first, so that an exception anywhere below makes the next run redo
            // everything.
            Files.deleteIfExists(sigFile);
            long t0 = System.currentTimeMillis();

            // AAR res: rewrite aapt2-only syntax (in the unpacked copies, once per unpack)
            Rewrite.aars(aars);
            // app res: rewritten copy if needed
            Path appRes = null;
            if (Files.isDirectory(res)) {
                appRes = res;
                // A copy is made only when some XML uses syntax that aapt v1 rejects. Otherwise
                // aapt reads the app's res folder directly and nothing there is rewritten.
                if (Rewrite.needs(res)) {
                    Path copy = work.resolve("app-res/res");
                    // The whole work/app-res folder is deleted first, so files removed from res do
                    // not linger in the copy.
                    deleteTree(copy.getParent());
                    copyTree(res, copy);
                    // Rewrite.macros already holds the macros gathered by Rewrite.aars, and tree
                    // adds the app's own. This lets @macro references in the app res resolve to
                    // library macros.
                    Rewrite.tree(copy, Rewrite.macros, "app");
                    appRes = copy;
                }
            } else log("WARNING: " + res + " is missing: only library resources and placeholders");
            // Dir order here is the app res first, then the AAR res folders in list order.
            // dedupeAttrs keeps the first attr definition in this order.
            List<Path> resDirs = new ArrayList<>();
            if (appRes != null) resDirs.add(appRes);
            for (Aar a : aars) if (Files.isDirectory(a.res())) resDirs.add(a.res());

            // The first dir is never changed, because a name counts as defined only after its
            // whole dir has been read. So the app res, even when used in place, is left as it is,
            // and only later AAR copies are rewritten.
            Rewrite.dedupeAttrs(resDirs);
            // what each res dir defines
            Map<String, Set<String>> defined = new TreeMap<>();
            Set<String> idRefs = new TreeSet<>();
            // Fills a map from type to names: layout files, for example, give 'layout' mapped to
            // file names without extension. idRefs gathers every id named with @id or @+id in any
            // dir.
            for (Path d : resDirs) scanDefinitions(d, defined, idRefs);

            // ids overlay
            Path idsRes = work.resolve("ids/res");
            deleteTree(idsRes);
            StringBuilder ids = new StringBuilder("<resources>\n");
            Set<String> definedIds = defined.getOrDefault("id", Set.of());
            // Only ids that no values file defines get an item, so aapt v1 accepts an @id used
            // before its @+id. The overlay file is written even when it holds no items.
            for (String id : idRefs) if (!definedIds.contains(id)) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            writeIfChanged(idsRes.resolve("values/ids.xml"), ids.append("</resources>\n").toString());
            // From here on every referenced id counts as defined, so a kept R id field finds its
            // name instead of becoming a placeholder.
            for (String id : idRefs) defined.computeIfAbsent("id", k -> new TreeSet<>()).add(id);

            // kept R -> public.xml (+ placeholders)
            List<RFile> kept = new ArrayList<>();
            for (Path p : keepR) kept.add(RFile.parse(p));
            // The swap is worked out from the kept ids' type bytes before public.xml is written,
            // since every id written there goes through swap.apply.
            TypeSwap swap = TypeSwap.plan(kept);
            Path publicRes = work.resolve("public/res"), phRes = work.resolve("placeholders/res");
            deleteTree(publicRes);
            deleteTree(phRes);
            StringBuilder pub = new StringBuilder("<resources>\n"), ph = new StringBuilder("<resources>\n");
            List<String> missing = new ArrayList<>();
            // seenIds lets several kept R files list the same type/field. Equal ids are written
            // once; different ids stop the build.
            Map<String, Integer> seenIds = new HashMap<>();
            for (RFile rf : kept) {
                for (var te : rf.values.entrySet()) {
                    String type = te.getKey();
                    for (var fe : te.getValue().entrySet()) {
                        String field = fe.getKey();
                        int id = fe.getValue();
                        String key = type + "/" + field;
                        if (seenIds.containsKey(key)) {
                            if (seenIds.get(key) != id) throw new IllegalStateException("kept R files disagree on " + key);
                            continue;
                        }
                        seenIds.put(key, id);
                        List<String> names = new ArrayList<>();
                        // A resource name matches a field when its dots become underscores; for
                        // example, style Theme.App matches field Theme_App. If two names fold to
                        // the same field, the match is ambiguous and the build stops.
                        for (String n : defined.getOrDefault(type, Set.of())) if (n.replace('.', '_').equals(field)) names.add(n);
                        if (names.size() > 1) throw new IllegalStateException("kept R " + key + " matches several resources: " + names);
                        String name = names.isEmpty() ? field : names.get(0);
                        // With no match, the field name itself is declared in the placeholder
                        // overlay, so aapt still gives the kept id to some resource and the check
                        // after aapt can pass.
                        if (names.isEmpty()) {
                            missing.add(key);
                            ph.append("  ").append(placeholder(type, name)).append('\n');
                        }
                        // The id written here is swapped. With attr kept at 0x04 and anim at 0x01,
                        // 0x7f040003 is written as 0x7f010003, so aapt v1 sees attr at type 0x01;
                        // the reverse swap after aapt restores 0x7f040003.
                        pub.append("  <public type=\"").append(type).append("\" name=\"").append(name)
                                .append("\" id=\"").append(String.format("0x%08x", swap.apply(id))).append("\"/>\n");
                    }
                }
            }
            writeIfChanged(publicRes.resolve("values/public.xml"), pub.append("</resources>\n").toString());
            // Written on every run, empty when nothing is missing, so an old list does not linger.
            Files.write(work.resolve("kept-r-missing.txt"), missing);
            if (!missing.isEmpty()) {
                if (strict) throw new IllegalStateException(missing.size() + " kept R entries have no resource: see " + work.resolve("kept-r-missing.txt"));
                // The placeholder overlay is written only when entries are missing. Its folder was
                // deleted above, and it is passed to aapt only in that case.
                writeIfChanged(phRes.resolve("values/placeholders.xml"), ph.append("</resources>\n").toString());
                log("WARNING: " + missing.size() + " kept R entries have no resource yet; placeholders reserve their ids ("
                        + work.resolve("kept-r-missing.txt") + ")");
            }

            // assets: the app's first, then the AARs'
            Path assetsOut = work.resolve("assets");
            deleteTree(assetsOut);
            if (Files.isDirectory(assets)) copyTree(assets, assetsOut);
            // App assets are copied first, and AAR assets never replace a file already there. On a
            // path clash the app wins, then the earliest AAR in list order.
            for (Aar a : aars) if (Files.isDirectory(a.assets())) copyTreeNoReplace(a.assets(), assetsOut);

            // aapt
            Path raw = work.resolve("resources-aapt.ap_"), symbols = work.resolve("symbols");
            // symbols is emptied first, so the R.txt read after aapt is this run's output.
            deleteTree(symbols);
            Files.createDirectories(symbols);
            // --auto-add-overlay lets later -S dirs add resources that earlier ones lack.
            // --output-text-symbols writes R.txt into symbols, and that is the file read after the
            // run.
            List<String> cmd = new ArrayList<>(List.of(aapt.toString(), "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                    "-M", manifestUsed.toString(), "-I", androidJar.toString(), "-F", raw.toString(),
                    "-J", symbols.toString(), "--output-text-symbols", symbols.toString()));
            // -S order: app res, public.xml, AAR res in list order, the ids overlay, then the
            // placeholders. This is the same order of app and AAR dirs that dedupeAttrs used, so
            // the definition it kept is the one aapt sees.
            List<Path> sDirs = new ArrayList<>();
            if (appRes != null) sDirs.add(appRes);
            sDirs.add(publicRes);
            for (Aar a : aars) if (Files.isDirectory(a.res())) sDirs.add(a.res());
            sDirs.add(idsRes);
            if (!missing.isEmpty()) sDirs.add(phRes);
            for (Path d : sDirs) { cmd.add("-S"); cmd.add(d.toString()); }
            if (Files.isDirectory(assetsOut)) { cmd.add("-A"); cmd.add(assetsOut.toString()); }
            // The full command line is saved so a failed run can be repeated by hand; the error
            // message points to it.
            Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
            Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // stderr is merged into stdout, and all output is read before waitFor, so aapt cannot
            // block on a full pipe.
            String out = new String(pr.getInputStream().readAllBytes());
            int rc = pr.waitFor();
            Files.writeString(work.resolve("aapt.log"), out);
            // On a non-zero exit code the output is printed as well as kept in aapt.log.
            if (rc != 0) {
                System.out.println(out);
                throw new IllegalStateException("aapt failed (rc " + rc + "); command in " + work.resolve("aapt-command.txt"));
            }

            // swap the type ids back, in the .ap_ and in R.txt
            Path rTxt = work.resolve("R.txt");
            // raw is aapt's .ap_ with the swapped type ids. resources.ap_ is the rewritten copy,
            // and it is the file the test config points to.
            swap.rewriteApk(raw, apk);
            // R.txt gets the same swap back, so its values agree with resources.ap_ and with the
            // kept R files.
            String rtxt = swap.rewriteRTxt(Files.readString(symbols.resolve("R.txt")));
            Files.writeString(rTxt, rtxt);
            RTxt fin = RTxt.parse(rtxt);

            // every kept id must come out as given
            List<String> mismatch = new ArrayList<>();
            // Every kept int field, styleable index and styleable array must equal aapt's final
            // value. Arrays are compared element by element, so a different attr order inside a
            // styleable also counts as a mismatch.
            for (RFile rf : kept) {
                for (var te : rf.values.entrySet())
                    for (var fe : te.getValue().entrySet()) {
                        Integer v = fin.get(te.getKey(), fe.getKey());
                        if (v == null || v.intValue() != fe.getValue())
                            mismatch.add(te.getKey() + "/" + fe.getKey() + " kept " + hex(fe.getValue()) + " got " + (v == null ? "none" : hex(v)) + " (" + rf.pkg + ")");
                    }
                for (var ie : rf.styleableIndexes.entrySet()) {
                    Integer v = fin.get("styleable", ie.getKey());
                    if (v == null || v.intValue() != ie.getValue())
                        mismatch.add("styleable/" + ie.getKey() + " kept " + ie.getValue() + " got " + v + " (" + rf.pkg + ")");
                }
                for (var ae : rf.arrays.entrySet()) {
                    int[] v = fin.arrays.get(ae.getKey());
                    if (v == null || !Arrays.equals(v, ae.getValue()))
                        mismatch.add("styleable/" + ae.getKey() + " kept " + Arrays.toString(ae.getValue()) + " got " + Arrays.toString(v));
                }
            }
            // Written on every run, empty when everything matches. Only the first ten mismatches
            // go into the exception text.
            Files.write(work.resolve("kept-r-mismatch.txt"), mismatch);
            if (!mismatch.isEmpty())
                throw new IllegalStateException(mismatch.size() + " kept R ids differ from aapt's: see " + work.resolve("kept-r-mismatch.txt")
                        + "\n  " + String.join("\n  ", mismatch.subList(0, Math.min(10, mismatch.size()))));

            // library R classes from each AAR's R.txt, with the final values
            Set<String> keptPkgs = new HashSet<>();
            // Packages whose R comes from kept R files, plus the app package, get no generated R,
            // so those kept sources stay the only R class for them.
            for (RFile rf : kept) keptPkgs.add(rf.pkg);
            keptPkgs.add(appPackage);
            Map<String, RTxt> libs = new TreeMap<>();
            for (Aar a : aars) {
                if (!Files.exists(a.rTxt()) || Files.size(a.rTxt()) == 0 || !Files.exists(a.manifest())) continue;
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(a.manifest()));
                if (!m.find() || keptPkgs.contains(m.group(1))) continue;
                // AARs sharing one package have their R.txt merged into one class. For a type and
                // name found in both, the later AAR's value replaces the earlier one, though the
                // value in the output is the final one from aapt either way.
                libs.computeIfAbsent(m.group(1), k -> new RTxt()).merge(RTxt.parse(Files.readString(a.rTxt())));
            }
            Set<Path> written = new HashSet<>();
            List<String> absent = new ArrayList<>();
            for (var e : libs.entrySet()) {
                // The file path follows the package; for example, com.example.lib gives
                // gen/com/example/lib/R.java.
                Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
                writeIfChanged(f, e.getValue().javaWithValues(e.getKey(), fin, absent));
                written.add(f);
            }
            // Any regular file in gen not written in this run is deleted, so R classes of
            // libraries no longer listed go away; empty folders stay.
            if (Files.isDirectory(gen)) try (Stream<Path> w = Files.walk(gen)) {
                for (Path f : w.filter(Files::isRegularFile).collect(Collectors.toList())) if (!written.contains(f)) Files.delete(f);
            }
            // Lists symbols that an AAR's R.txt names but aapt's final table lacks; they are left
            // out of the generated classes.
            Files.write(work.resolve("library-r-absent.txt"), absent);
            // Written last, so only a run that got this far counts as up to date next time.
            Files.writeString(sigFile, sig.toString());
            log("aapt: " + resDirs.size() + " res dirs, " + kept.stream().mapToInt(RFile::size).sum() + " kept ids equal, "
                    + libs.size() + " library R classes (" + absent.size() + " library symbols absent), "
                    + (System.currentTimeMillis() - t0) + " ms");
        }

        /**
         * Eight hex digits with leading zeros, for example 0x7f010003.
         */
        static String hex(int v) { return String.format("0x%08x", v); }

        static String placeholder(String type, String name) {
            return switch (type) {
                case "id" -> "<item type=\"id\" name=\"" + name + "\"/>";
                case "attr" -> "<attr name=\"" + name + "\" format=\"reference\"/>";
                case "style" -> "<style name=\"" + name + "\"/>";
                default -> "<item type=\"" + type + "\" name=\"" + name + "\">@null</item>";
            };
        }

        /**
         * Takes the first executable named aapt in PATH order; with PATH unset, only /usr/bin is
         * tried.
         */
        static Path findAapt() {
            for (String d : System.getenv().getOrDefault("PATH", "/usr/bin").split(File.pathSeparator)) {
                Path p = Path.of(d, "aapt");
                if (Files.isExecutable(p)) return p;
            }
            throw new IllegalStateException("aapt not found: install it with `apt-get install -y aapt` (Debian)");
        }

        /**
         * Returns this source file's size and modification time, read relative to the current
         * directory, or '?' when it cannot be read. It goes into both the per-AAR stamps and the
         * input signature, so editing this file forces a fresh unpack and a full rebuild.
         */
        static String toolSig() {
            try {
                Path self = Path.of("tools/AndroidRes.java");  // exec-maven-plugin runs in the project's basedir
                return Files.exists(self) ? Files.size(self) + "/" + Files.getLastModifiedTime(self).toMillis() : "?";
            } catch (IOException e) { return "?"; }
        }

        /**
         * Appends one line per regular file, in sorted path order, so the text is the same between
         * runs when nothing changed. A null or missing root adds an 'absent' line, so a root
         * appearing or vanishing also changes the signature.
         */
        static void treeSig(Path root, StringBuilder sb) throws IOException {
            if (root == null || !Files.exists(root)) { sb.append("absent ").append(root).append('\n'); return; }
            try (Stream<Path> w = Files.walk(root)) {
                for (Path p : w.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    // by content (files that are written again unchanged do not count), but for big files
                    String id;
                    // Above 1 MiB (1 << 20 bytes) the line holds size and modification time;
                    // smaller files get their size plus a CRC32 of their bytes.
                    if (Files.size(p) > (1 << 20)) id = Files.size(p) + " " + Files.getLastModifiedTime(p).toMillis();
                    else { CRC32 c = new CRC32(); c.update(Files.readAllBytes(p)); id = Files.size(p) + " " + Long.toHexString(c.getValue()); }
                    sb.append(p).append(' ').append(id).append('\n');
                }
            }
        }

        /**
         * Matches the opening tag of a values element that has a name attribute, capturing the
         * tag, the attributes before and after name, and the name. Attrs nested in a
         * declare-styleable match too, so they count as attr definitions.
         */
        static final Pattern VALUE_DEF = Pattern.compile(
                "<(item|string|color|dimen|bool|integer|style|attr|declare-styleable|string-array|integer-array|array|plurals|fraction|drawable|id)\\b([^>]*?)\\bname\\s*=\\s*\"([^\"]+)\"([^>]*)>");
        static final Pattern TYPE_ATTR = Pattern.compile("\\btype\\s*=\\s*\"([^\"]+)\"");
        static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");

        // names each type defines in a res dir (values entries and files), and every @id / @+id named
        static void scanDefinitions(Path dir, Map<String, Set<String>> defined, Set<String> idRefs) throws IOException {
            try (Stream<Path> w = Files.walk(dir)) {
                for (Path f : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String folder = f.getParent().getFileName().toString();
                    // The type is the folder name before the first '-'; for example, drawable-hdpi
                    // gives drawable and values-v21 gives values.
                    String type = folder.split("-")[0];
                    String fn = f.getFileName().toString();
                    boolean xml = fn.endsWith(".xml");
                    if (type.equals("values")) {
                        if (!xml) continue;
                        String text = Files.readString(f);
                        // Comments are removed first, so commented-out resources and id references
                        // are not counted.
                        text = text.replaceAll("(?s)<!--.*?-->", "");
                        // skip attrs nested in declare-styleable that are only references (no format) - they still define
                        Matcher m = VALUE_DEF.matcher(text);
                        while (m.find()) {
                            String tag = m.group(1), attrs = m.group(2) + m.group(4), name = m.group(3);
                            // item takes its type attribute and is skipped when it has none.
                            // string-array and integer-array map to array, declare-styleable maps
                            // to styleable, and any other tag is its own type.
                            String t = switch (tag) {
                                case "item" -> { Matcher tm = TYPE_ATTR.matcher(attrs); yield tm.find() ? tm.group(1) : null; }
                                case "string-array", "integer-array" -> "array";
                                case "declare-styleable" -> "styleable";
                                default -> tag;
                            };
                            // Names starting with android: refer to framework attributes and are
                            // not counted as defined here.
                            if (t == null || name.startsWith("android:")) continue;
                            defined.computeIfAbsent(t, k -> new TreeSet<>()).add(name);
                        }
                        Matcher im = ID_REF.matcher(text);
                        while (im.find()) idRefs.add(im.group(1));
                    } else {
                        // File resources are named by the part before the first dot; for example,
                        // ic_logo.9.png gives ic_logo.
                        String name = fn.contains(".") ? fn.substring(0, fn.indexOf('.')) : fn;
                        defined.computeIfAbsent(type, k -> new TreeSet<>()).add(name);
                        if (xml) {
                            Matcher im = ID_REF.matcher(Files.readString(f));
                            while (im.find()) idRefs.add(im.group(1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies regular files only, replacing existing ones and creating folders as needed, so empty
     * folders are not copied.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> w = Files.walk(from)) {
            for (Path p : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(p).toString());
                Files.createDirectories(t.getParent());
                Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Works like copyTree, but an existing target file is kept, so the first tree copied into a
     * path wins.
     */
    static void copyTreeNoReplace(Path from, Path to) throws IOException {
        try (Stream<Path> w = Files.walk(from)) {
            for (Path p : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.exists(t)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(p, t);
            }
        }
    }

    // ------------------------------------------------------------------ R files
    // a kept R.java: type -> field -> id, and styleable arrays
    static class RFile {
        /**
         * Taken from the package line, or '' when there is none.
         */
        String pkg;
        /**
         * Non-styleable int fields: nested class name mapped to field name and id.
         */
        Map<String, Map<String, Integer>> values = new TreeMap<>();
        /**
         * int[] fields, with any R.type.name element already turned into its numeric id.
         */
        Map<String, int[]> arrays = new TreeMap<>();
        /**
         * int fields of the styleable class, kept apart from values so they are checked against
         * aapt's styleable entries.
         */
        Map<String, Integer> styleableIndexes = new TreeMap<>();

        /**
         * Counts every kept value (int fields, styleable arrays and styleable indexes); it is used
         * only in the log line.
         */
        int size() { return values.values().stream().mapToInt(Map::size).sum() + arrays.size() + styleableIndexes.size(); }

        static RFile parse(Path p) throws IOException {
            RFile r = new RFile();
            // Block and line comments are removed first, so commented-out fields are not read.
            String text = Files.readString(p).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
            Matcher pm = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(text);
            r.pkg = pm.find() ? pm.group(1) : "";
            Matcher cm = Pattern.compile("class\\s+(\\w+)\\s*\\{").matcher(text);
            List<int[]> spans = new ArrayList<>();
            List<String> names = new ArrayList<>();
            // Each class header's end offset starts a body that runs to the next class header.
            // Because the first header is R itself, each nested class's body stops where the next
            // nested class begins.
            while (cm.find()) { spans.add(new int[]{cm.end()}); names.add(cm.group(1)); }
            for (int i = 1; i < names.size(); i++) {  // index 0 is R itself
                String type = names.get(i);
                int end = i + 1 < names.size() ? spans.get(i + 1)[0] : text.length();
                String body = text.substring(spans.get(i)[0], end);
                Matcher fm = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;").matcher(body);
                while (fm.find()) {
                    // Long.decode followed by an int cast keeps values above 0x7fffffff. For
                    // example, 0x80000000 decodes as a long and becomes a negative int with the
                    // same bits.
                    int v = (int) Long.decode(fm.group(2)).longValue();
                    if (type.equals("styleable")) r.styleableIndexes.put(fm.group(1), v);
                    else r.values.computeIfAbsent(type, k -> new TreeMap<>()).put(fm.group(1), v);
                }
                Matcher am = Pattern.compile("int\\s*\\[\\]\\s*(\\w+)\\s*=\\s*\\{([^}]*)\\}").matcher(body);
                while (am.find()) {
                    // An empty initializer gives an empty array.
                    String[] parts = am.group(2).trim().isEmpty() ? new String[0] : am.group(2).split(",");
                    int[] a = new int[parts.length];
                    for (int k = 0; k < parts.length; k++) {
                        String s = parts[k].trim();
                        // An element written as R.type.name is looked up among the ints already
                        // read from earlier nested classes; one not found there throws as unknown.
                        Matcher ref = Pattern.compile("R\\.(\\w+)\\.(\\w+)").matcher(s);
                        if (ref.matches()) {
                            Integer v = r.values.getOrDefault(ref.group(1), Map.of()).get(ref.group(2));
                            if (v == null) throw new IllegalStateException(p + ": unknown " + s);
                            a[k] = v;
                        } else a[k] = (int) Long.decode(s).longValue();
                    }
                    r.arrays.put(am.group(1), a);
                }
            }
            return r;
        }
    }

    // an R.txt: "int type name value" and "int[] styleable name { v, ... }"
    static class RTxt {
        // type -> name -> value; insertion ordered
        Map<String, Map<String, Integer>> values = new TreeMap<>();
        Map<String, int[]> arrays = new TreeMap<>();

        /**
         * Returns null when the type or the name is absent.
         */
        Integer get(String type, String name) { return values.getOrDefault(type, Map.of()).get(name); }

        /**
         * Each line splits into at most four parts (kind, type, name, value), as in 'int attr foo
         * 0x7f040001' or 'int[] styleable Bar { 0x7f040001, 0x7f040002 }'. The fourth part keeps
         * an array's braces and spaces; lines with fewer parts are skipped.
         */
        static RTxt parse(String text) {
            RTxt r = new RTxt();
            for (String line : text.split("\n")) {
                line = line.trim();
                if (line.isEmpty()) continue;
                String[] p = line.split("\\s+", 4);
                if (p.length < 4) continue;
                // Arrays are stored by name only, without their type.
                if (p[0].equals("int[]")) {
                    String body = p[3].replaceAll("[{}]", "").trim();
                    String[] parts = body.isEmpty() ? new String[0] : body.split(",");
                    int[] a = new int[parts.length];
                    for (int k = 0; k < parts.length; k++) a[k] = (int) Long.decode(parts[k].trim()).longValue();
                    r.arrays.put(p[2], a);
                } else {
                    // Long.decode reads hex ids and decimal styleable indexes alike.
                    r.values.computeIfAbsent(p[1], k -> new LinkedHashMap<>()).put(p[2], (int) Long.decode(p[3].trim()).longValue());
                }
            }
            return r;
        }

        /**
         * Later entries replace earlier ones of the same type and name; arrays are replaced the
         * same way.
         */
        void merge(RTxt o) {
            for (var e : o.values.entrySet()) values.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>()).putAll(e.getValue());
            arrays.putAll(o.arrays);
        }

        // the Java source of this library's R with the final values of `fin`
        String javaWithValues(String pkg, RTxt fin, List<String> absent) {
            StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidRes.java from the AAR's R.txt and aapt's final table. */\n");
            sb.append("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
            // Types are sorted by name. styleable is added whenever arrays exist, so arrays always
            // have a class to go in even when the R.txt has no styleable ints.
            Set<String> types = new TreeSet<>(values.keySet());
            if (!arrays.isEmpty()) types.add("styleable");
            for (String type : types) {
                sb.append("    public static final class ").append(type).append(" {\n        private ").append(type).append("() {}\n");
                // Inside the styleable class, the arrays are written first, then the index ints by
                // the loop below.
                if (type.equals("styleable")) {
                    for (var a : arrays.entrySet()) {
                        int[] v = fin.arrays.get(a.getKey());
                        // An array missing from aapt's table is listed in absent and left out of
                        // the class.
                        if (v == null) { absent.add(pkg + " styleable " + a.getKey()); continue; }
                        sb.append("        public static final int[] ").append(a.getKey()).append(" = {");
                        for (int k = 0; k < v.length; k++) sb.append(k == 0 ? "" : ", ").append(String.format("0x%08x", v[k]));
                        sb.append("};\n");
                    }
                }
                for (var f : values.getOrDefault(type, Map.of()).entrySet()) {
                    Integer v = fin.get(type, f.getKey());
                    if (v == null) { absent.add(pkg + " " + type + " " + f.getKey()); continue; }
                    // Styleable ints are indexes and are written in decimal; other types are
                    // written as eight-digit hex ids.
                    sb.append("        public static final int ").append(f.getKey()).append(" = ")
                            .append(type.equals("styleable") ? String.valueOf(v) : String.format("0x%08x", v)).append(";\n");
                }
                sb.append("    }\n");
            }
            return sb.append("}\n").toString();
        }
    }

    // ------------------------------------------------------------------ aapt2-only syntax -> aapt v1
    static class Rewrite {
        /**
         * Maps each macro name to its body. The map is shared by every rewrite in this run and
         * reloaded from work/macros.tsv.
         */
        static Map<String, String> macros = new TreeMap<>();
        /**
         * Matches a whole <macro name="x">body</macro> plus trailing whitespace, so removing it
         * leaves no blank line.
         */
        static final Pattern MACRO = Pattern.compile("(?s)<macro\\s+name\\s*=\\s*\"([^\"]+)\"\\s*>(.*?)</macro>\\s*");
        /**
         * Captures the attributes and the optional self-closing slash of an <id> tag, so it can
         * become <item type="id" ...> with the same ending.
         */
        static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)(/?)>");
        static final Pattern ID_END = Pattern.compile("</id>");
        /**
         * Matches a dimen whose value is a percentage, such as 50% or 10%p; these are rewritten as
         * <item type="dimen">.
         */
        static final Pattern PCT_DIMEN = Pattern.compile("<dimen(\\s+name\\s*=\\s*\"[^\"]+\")\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
        /**
         * Matches opening attr tags for framework attributes. FORMAT then strips any format
         * attribute from such a tag.
         */
        static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name\\s*=\\s*\"android:[^\"]+\"[^>]*>");
        static final Pattern FORMAT = Pattern.compile("\\s+format\\s*=\\s*\"[^\"]*\"");
        static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        static final String AAPT_NS = "http://schemas.android.com/aapt";

        // the AARs unpacked now are rewritten; macros are kept in work/macros.tsv for later runs
        static void aars(List<Aar> aars) throws Exception {
            Path store = work.resolve("macros.tsv");
            // macros.tsv holds one name, TAB, body per line, with newlines in the body written as
            // backslash-n. Loading it first makes macros from AARs rewritten in earlier runs known
            // both to those rewritten now and to the app res.
            if (Files.exists(store))
                for (String l : Files.readAllLines(store)) { int t = l.indexOf('\t'); if (t > 0) macros.put(l.substring(0, t), l.substring(t + 1).replace("\\n", "\n")); }
            List<Aar> todo = new ArrayList<>();
            // Only AARs without the .rewritten marker are done. An unpack clears the folder and
            // the marker with it, so a freshly unpacked AAR is rewritten once.
            for (Aar a : aars) if (Files.isDirectory(a.res()) && !Files.exists(a.dir.resolve(".rewritten"))) todo.add(a);
            // All macros of this batch are collected before any file is rewritten, so one AAR can
            // use a macro defined in another.
            for (Aar a : todo) collectMacros(a.res());
            List<String> lines = new ArrayList<>();
            for (var e : macros.entrySet()) lines.add(e.getKey() + "\t" + e.getValue().replace("\n", "\\n"));
            // The file is written in full on every run from the merged map.
            Files.write(store, lines);
            int n = 0;
            // The marker is written after each AAR's rewrite finishes, so an AAR whose rewrite
            // throws is done again on the next run.
            for (Aar a : todo) { n += tree(a.res(), macros, a.name); Files.writeString(a.dir.resolve(".rewritten"), ""); }
            if (!todo.isEmpty()) log("rewrote aapt2-only syntax in " + n + " files of " + todo.size() + " AARs (" + macros.size() + " macros)");
        }

        /**
         * Reads values*.xml files only; a later macro with the same name replaces an earlier one.
         */
        static void collectMacros(Path resDir) throws IOException {
            try (Stream<Path> w = Files.walk(resDir)) {
                for (Path f : w.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                    String t = Files.readString(f);
                    if (!t.contains("<macro")) continue;
                    Matcher m = MACRO.matcher(t);
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }

        // <attr name="android:x" format="..."/> in a styleable: the format goes (aapt v1: "already defined")
        static String androidAttrFormats(String t) {
            // Returns the very same String object when nothing changed. needs compares the result
            // with != for that reason, so any change must produce a new string.
            if (!t.contains("android:")) return t;
            Matcher m = ANDROID_ATTR.matcher(t);
            StringBuilder sb = new StringBuilder();
            boolean any = false;
            while (m.find()) {
                // Only tags that name android: attributes are touched. quoteReplacement keeps any
                // $ or backslash in the tag as literal text.
                String tag = m.group(), nt = FORMAT.matcher(tag).replaceAll("");
                any |= !nt.equals(tag);
                m.appendReplacement(sb, Matcher.quoteReplacement(nt));
            }
            m.appendTail(sb);
            return any ? sb.toString() : t;
        }

        /**
         * Non-greedy, so each declare-styleable block stops at its own closing tag.
         */
        static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>");
        /**
         * Matches either a self-closing attr or one with a body, plus trailing whitespace. Group 3
         * holds the body and is null for the self-closing form.
         */
        static final Pattern ATTR_DEF = Pattern.compile("(?s)<attr\\s([^>]*?)(/>|>(.*?)</attr>)\\s*");
        static final Pattern NAME = Pattern.compile("\\bname\\s*=\\s*\"([^\"]+)\"");

        // An attr defined (with a format or enum/flag values) in an earlier res dir is not
        // defined again in a later one: aapt v1 rejects even an identical enum attr twice
        // (exoplayer-ui 2.14.2 and media3-ui 1.4.1 both define resize_mode, ...). The first
        // definition in -S order stands; later ones become references.
        static void dedupeAttrs(List<Path> resDirs) throws IOException {
            // defined holds only names from earlier dirs. here collects this dir's names and joins
            // defined after the dir is done, so two definitions inside one dir are both left in
            // place.
            Set<String> defined = new HashSet<>();
            int changed = 0;
            for (Path dir : resDirs) {
                Set<String> here = new HashSet<>();
                List<Path> files;
                try (Stream<Path> w = Files.walk(dir)) {
                    // Sorting fixes the file order, so the same inputs give the same rewrites on
                    // every run.
                    files = w.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
                            .sorted().collect(Collectors.toList());
                }
                for (Path f : files) {
                    String t = Files.readString(f);
                    if (!t.contains("<attr")) continue;
                    // outside styleables: drop; inside: keep as reference
                    StringBuilder out = new StringBuilder();
                    // The text is split into styleable blocks and the stretches between them. Each
                    // piece goes through dedupe in its own mode, and the pieces are joined back in
                    // their original order.
                    Matcher sm = STYLEABLE.matcher(t);
                    int last = 0;
                    while (sm.find()) {
                        out.append(dedupe(t.substring(last, sm.start()), defined, here, false));
                        out.append(dedupe(sm.group(), defined, here, true));
                        last = sm.end();
                    }
                    out.append(dedupe(t.substring(last), defined, here, false));
                    // A file is written in place only when its text changed.
                    if (!out.toString().equals(t)) { Files.writeString(f, out.toString()); changed++; }
                }
                defined.addAll(here);
            }
            if (changed > 0) log("attrs defined twice: later definitions made references in " + changed + " files");
        }

        /**
         * A repeated definition becomes <attr name="x"/> inside a styleable and is dropped outside
         * one. For example, an enum attr x defined in two AAR dirs stays as written in the first
         * and turns into a bare reference in the second.
         */
        static String dedupe(String part, Set<String> defined, Set<String> here, boolean inStyleable) {
            Matcher m = ATTR_DEF.matcher(part);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                Matcher nm = NAME.matcher(m.group(1));
                String name = nm.find() ? nm.group(1) : null;
                // A definition is an attr tag with a format attribute, or a body holding enum or
                // flag values; a bare <attr name="x"/> is only a reference and is never changed.
                boolean defines = m.group(1).contains("format") || (m.group(3) != null && m.group(3).matches("(?s).*<(enum|flag)\\b.*"));
                String rep = m.group();
                if (name != null && !name.startsWith("android:") && defines) {
                    if (defined.contains(name)) rep = inStyleable ? "<attr name=\"" + name + "\"/>\n" : "";
                    else here.add(name);
                }
                m.appendReplacement(sb, Matcher.quoteReplacement(rep));
            }
            m.appendTail(sb);
            return sb.toString();
        }

        /**
         * Scans every XML file, not only values folders. It returns true at the first file that
         * uses a macro, the aapt namespace, an <id> tag, a percentage dimen, or a format on an
         * android: attr.
         */
        static boolean needs(Path resDir) throws IOException {
            try (Stream<Path> w = Files.walk(resDir)) {
                for (Path f : w.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String t = Files.readString(f);
                    if (t.contains("<macro") || t.contains("@macro/") || t.contains(AAPT_NS) || ID_TAG.matcher(t).find()
                            || PCT_DIMEN.matcher(t).find() || androidAttrFormats(t) != t) return true;
                }
            }
            return false;
        }

        static int tree(Path resDir, Map<String, String> macros, String what) throws Exception {
            // The dir's own macros are collected first, so references in it resolve even when this
            // dir was not part of an earlier collection.
            collectMacros(resDir);
            int changed = 0;
            List<Path> files;
            try (Stream<Path> w = Files.walk(resDir)) { files = w.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
            for (Path f : files) {
                String t = Files.readString(f), o = t;
                // Removing macros and rewriting ids, percentage dimens and framework attr formats
                // happen only in values folders. Replacing macro references and inlining aapt:attr
                // apply to every XML file.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                if (values) {
                    if (t.contains("<macro")) t = MACRO.matcher(t).replaceAll("");
                    if (t.contains("<id")) {
                        t = ID_TAG.matcher(t).replaceAll("<item type=\"id\"$1$2>");
                        t = ID_END.matcher(t).replaceAll("</item>");
                    }
                    t = PCT_DIMEN.matcher(t).replaceAll("<item$1 type=\"dimen\">$2</item>");
                    t = androidAttrFormats(t);
                }
                // Up to five passes let a macro whose body names another macro resolve. For
                // example, a = "@macro/b" and b = "@string/x" give @macro/b after pass 1 and
                // @string/x after pass 2. An unknown reference is left as written, with a warning
                // on each pass.
                for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                    Matcher m = MACRO_REF.matcher(t);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        if (v == null) { log("WARNING: unknown @macro/" + m.group(1) + " in " + f); v = m.group(0); }
                        m.appendReplacement(sb, Matcher.quoteReplacement(v));
                    }
                    m.appendTail(sb);
                    t = sb.toString();
                }
                if (!t.equals(o)) { Files.writeString(f, t); changed++; }
                // inlineAttrs rereads the file from disk, so the rewritten text must be saved
                // first; the inlining counts as a second change.
                if (t.contains(AAPT_NS)) { inlineAttrs(f); changed++; }
            }
            return changed;
        }

        // <aapt:attr name="android:x"><elem/></aapt:attr> -> own file <file>__aaptN.xml, referenced from the parent
        static void inlineAttrs(Path f) throws Exception {
            var dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            org.w3c.dom.Document doc = dbf.newDocumentBuilder().parse(f.toFile());
            org.w3c.dom.Element root = doc.getDocumentElement();
            // getElementsByTagNameNS lists elements in document order, outer before inner. After
            // the reverse, a nested aapt:attr is already a reference by the time its enclosing
            // element is copied out.
            var list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
            List<org.w3c.dom.Element> els = new ArrayList<>();
            for (int i = 0; i < list.getLength(); i++) els.add((org.w3c.dom.Element) list.item(i));
            Collections.reverse(els);  // innermost first
            String base = f.getFileName().toString().replaceFirst("\\.xml$", "");
            String type = f.getParent().getFileName().toString().split("-")[0];
            int n = 0;
            for (org.w3c.dom.Element el : els) {
                org.w3c.dom.Element child = null;
                for (var c = el.getFirstChild(); c != null; c = c.getNextSibling())
                    if (c instanceof org.w3c.dom.Element e) { child = e; break; }
                org.w3c.dom.Node parent = el.getParentNode();
                String an = el.getAttribute("name");
                int colon = an.indexOf(':');
                // The prefix of the attribute name (for example android in android:drawable) is
                // resolved to its namespace while el is still in the tree.
                String ns = colon > 0 ? el.lookupNamespaceURI(an.substring(0, colon)) : null;
                // The aapt:attr element is removed even when it holds no element child; in that
                // case nothing else happens for it.
                parent.removeChild(el);
                if (child == null) continue;
                String name;
                // Picks the first name base__aaptN with no file yet, such as ic_x__aapt0 and then
                // ic_x__aapt1. n keeps counting across all elements of this file.
                do { name = base + "__aapt" + n++; } while (Files.exists(f.resolveSibling(name + ".xml")));
                org.w3c.dom.Document nd = dbf.newDocumentBuilder().newDocument();
                org.w3c.dom.Element nr = (org.w3c.dom.Element) nd.importNode(child, true);
                nd.appendChild(nr);
                // The root's namespace declarations are copied onto the new root unless it already
                // declares them, so prefixes used in the moved element still resolve.
                var ra = root.getAttributes();
                for (int i = 0; i < ra.getLength(); i++) {
                    var a = ra.item(i);
                    if (a.getNodeName().startsWith("xmlns") && !nr.hasAttribute(a.getNodeName()))
                        nr.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getNodeName(), a.getNodeValue());
                }
                writeXml(nd, f.resolveSibling(name + ".xml"));
                // The parent attribute then points to the new file as a resource of the folder's
                // type; for example, a file in drawable-v24 gives @drawable/ic_x__aapt0.
                String ref = "@" + type + "/" + name;
                org.w3c.dom.Element pe = (org.w3c.dom.Element) parent;
                if (colon > 0) pe.setAttributeNS(ns, an, ref);
                else pe.setAttribute(an, ref);
            }
            // The original file is written last, after every extracted file exists.
            writeXml(doc, f);
        }

        static void writeXml(org.w3c.dom.Document d, Path f) throws Exception {
            // The identity transformer serializes the DOM as UTF-8 and replaces any existing file.
            var t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, "UTF-8");
            try (OutputStream o = Files.newOutputStream(f)) {
                t.transform(new javax.xml.transform.dom.DOMSource(d), new javax.xml.transform.stream.StreamResult(o));
            }
        }
    }

    // ------------------------------------------------------------------ type-id swap
    // aapt v1 insists that type 0x01 is attr; the kept R has anim there and attr at 0x04.
    // public.xml is written with the two swapped; afterwards every 0x7fAAxxxx <-> 0x7fBBxxxx
    // is swapped back in resources.arsc (type chunks, type names, values, bag keys and parents),
    // in every binary XML (resource map, attribute and CDATA values) and in R.txt.
    static class TypeSwap {
        int a, b;  // type ids swapped (0 = none)

        /**
         * Collects each kept type's type byte, bits 16 to 23 of its ids (for example, 0x7f040003
         * gives 4); a type with two different type bytes stops the build. A swap is planned only
         * when attr exists at a type other than 0x01. With no kept files, or with attr already at
         * 0x01, a and b stay 0 and nothing is swapped.
         */
        static TypeSwap plan(List<RFile> kept) {
            Map<String, Integer> typeIds = new TreeMap<>();
            for (RFile rf : kept)
                for (var e : rf.values.entrySet())
                    for (int id : e.getValue().values()) {
                        int t = (id >> 16) & 0xff;
                        Integer old = typeIds.put(e.getKey(), t);
                        if (old != null && old != t) throw new IllegalStateException("kept R type " + e.getKey() + " has two type ids");
                    }
            TypeSwap s = new TypeSwap();
            Integer attr = typeIds.get("attr");
            String at1 = typeIds.entrySet().stream().filter(e -> e.getValue() == 1).map(Map.Entry::getKey).findFirst().orElse(null);
            // s.a is always 1, the type aapt v1 reserves for attr, and s.b is attr's kept type.
            if (attr != null && attr != 1) { s.a = 1; s.b = attr; }
            else if (attr == null && at1 != null)
                throw new IllegalStateException("kept R has " + at1 + " at type 0x01 and no attr: not handled");
            if (s.a != 0) log("type ids 0x" + Integer.toHexString(s.a) + " and 0x" + Integer.toHexString(s.b) + " swapped around aapt");
            return s;
        }

        /**
         * Only app ids (top byte 0x7f) whose type is a or b change; framework ids and all others
         * pass through. The mapping is its own inverse, so the same call swaps before aapt and
         * back after it: with a=1 and b=4, 0x7f010002 becomes 0x7f040002 and back again.
         */
        int apply(int id) {
            if (a == 0 || (id >>> 24) != 0x7f) return id;
            int t = (id >> 16) & 0xff;
            if (t == a) return (id & 0xff00ffff) | (b << 16);
            if (t == b) return (id & 0xff00ffff) | (a << 16);
            return id;
        }

        /**
         * Applies the same swap to a bare type byte; with no swap planned it returns t.
         */
        int typeId(int t) { return a == 0 ? t : t == a ? b : t == b ? a : t; }

        /**
         * Swaps every 0x7f followed by six hex digits, wherever it appears in the text. The result
         * is then parsed again to check that each styleable array is still in ascending unsigned
         * order, since aapt sorted the arrays by the swapped ids.
         */
        String rewriteRTxt(String text) {
            Matcher m = Pattern.compile("0x7f[0-9a-fA-F]{6}").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, String.format("0x%08x", apply((int) Long.parseLong(m.group().substring(2), 16))));
            m.appendTail(sb);
            RTxt r = RTxt.parse(sb.toString());
            for (var e : r.arrays.entrySet())
                for (int i = 1; i < e.getValue().length; i++)
                    if (Integer.compareUnsigned(e.getValue()[i - 1], e.getValue()[i]) > 0)
                        throw new IllegalStateException("styleable " + e.getKey() + " is no longer sorted after the type swap");
            return sb.toString();
        }

        /**
         * Copies every zip entry to a .tmp file next to the output, then moves it over the output
         * only after all entries are written.
         */
        void rewriteApk(Path in, Path out) throws IOException {
            Path tmp = out.resolveSibling(out.getFileName() + ".tmp");
            try (ZipFile z = new ZipFile(in.toFile()); ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(tmp))) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    byte[] d;
                    try (InputStream is = z.getInputStream(e)) { d = is.readAllBytes(); }
                    if (a != 0) {
                        // resources.arsc and binary XML, recognized by the first bytes 03 00 08 00
                        // (chunk type 0x0003 with header size 8), are rewritten in place; with no
                        // swap planned, entries are copied unchanged.
                        if (e.getName().equals("resources.arsc")) d = arsc(d);
                        else if (d.length >= 8 && d[0] == 3 && d[1] == 0 && d[2] == 8 && d[3] == 0) xml(d);
                    }
                    ZipEntry ne = new ZipEntry(e.getName());
                    ne.setMethod(e.getMethod());
                    // STORED entries need their size, compressed size and CRC set before they are
                    // written; for deflated entries ZipOutputStream computes these itself.
                    if (e.getMethod() == ZipEntry.STORED) {
                        CRC32 crc = new CRC32();
                        crc.update(d);
                        ne.setSize(d.length);
                        ne.setCompressedSize(d.length);
                        ne.setCrc(crc.getValue());
                    }
                    zo.putNextEntry(ne);
                    zo.write(d);
                    zo.closeEntry();
                }
            }
            // REPLACE_EXISTING lets a rebuild overwrite the resources.ap_ from the previous run.
            Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
        }

        /**
         * Little-endian readers and writer, matching how the resource table and binary XML store
         * numbers.
         */
        static int u16(byte[] d, int o) { return (d[o] & 0xff) | (d[o + 1] & 0xff) << 8; }
        static int i32(byte[] d, int o) { return (d[o] & 0xff) | (d[o + 1] & 0xff) << 8 | (d[o + 2] & 0xff) << 16 | (d[o + 3] & 0xff) << 24; }
        static void put32(byte[] d, int o, int v) { d[o] = (byte) v; d[o + 1] = (byte) (v >> 8); d[o + 2] = (byte) (v >> 16); d[o + 3] = (byte) (v >> 24); }

        /**
         * Swaps the 32-bit resource id stored at offset o, in place.
         */
        void ref(byte[] d, int o) { put32(d, o, apply(i32(d, o))); }

        // Res_value at o: size(2) res0(1) dataType(1) data(4)
        void value(byte[] d, int o) {
            // Data types 1 (reference), 2 (attribute), 7 (dynamic reference) and 8 (dynamic
            // attribute) carry a resource id in data; values of other types are left alone.
            int t = d[o + 3] & 0xff;
            if (t == 1 || t == 2 || t == 7 || t == 8) ref(d, o + 4);
        }

        byte[] arsc(byte[] d) {
            // Starts after the table header (its size is the u16 at offset 2) and walks the
            // top-level chunks by their size fields, handling each package chunk (0x0200); the
            // global string pool is skipped.
            int pos = u16(d, 2);
            while (pos < d.length) {
                int type = u16(d, pos), size = i32(d, pos + 4);
                if (type == 0x0200) pkg(d, pos);
                pos += size;
            }
            return d;
        }

        void pkg(byte[] d, int p) {
            int hs = u16(d, p + 2), size = i32(d, p + 4);
            // Offset 268 of the package header holds typeStrings, relative to the package start: 8
            // bytes of chunk header, 4 of id and 256 of UTF-16 name come before it.
            int typeStrings = p + i32(d, p + 268);
            // type names: swap the offsets of entries a-1 and b-1
            int count = i32(d, typeStrings + 8);
            // Type names sit at index typeId-1 in the type string pool. Swapping two entries of
            // the offsets array, which begins right after the pool header, renames the two types
            // without moving any string.
            int offs = typeStrings + u16(d, typeStrings + 2);
            if (count < Math.max(a, b)) throw new IllegalStateException("type string pool has " + count + " types");
            int x = i32(d, offs + 4 * (a - 1)), y = i32(d, offs + 4 * (b - 1));
            put32(d, offs + 4 * (a - 1), y);
            put32(d, offs + 4 * (b - 1), x);
            // chunks; typeSpec + its types are regrouped in type id order afterwards
            List<int[]> groups = new ArrayList<>();  // {typeId, start, end}
            // Chunks after the package header are walked in turn: a typeSpec (0x0202) starts a
            // group, and the type chunks (0x0201) that follow extend it.
            int pos = p + hs, end = p + size, firstTypeChunk = -1;
            while (pos < end) {
                int ct = u16(d, pos), cs = i32(d, pos + 4);
                if (ct == 0x0202) {
                    // The type id byte at offset 8 is swapped in both chunk kinds.
                    d[pos + 8] = (byte) typeId(d[pos + 8] & 0xff);
                    if (firstTypeChunk < 0) firstTypeChunk = pos;
                    groups.add(new int[]{d[pos + 8] & 0xff, pos, pos + cs});
                } else if (ct == 0x0201) {
                    d[pos + 8] = (byte) typeId(d[pos + 8] & 0xff);
                    typeChunk(d, pos);
                    if (!groups.isEmpty()) groups.get(groups.size() - 1)[2] = pos + cs;
                } else if (firstTypeChunk >= 0 && !groups.isEmpty()) {
                    // Other chunks after the first typeSpec stay with the group before them;
                    // chunks before the first typeSpec are not moved.
                    groups.get(groups.size() - 1)[2] = pos + cs;  // keep any other chunk with its group
                }
                pos += cs;
            }
            // Groups are copied into a buffer in ascending type id and written back over the same
            // span, so the package's total size stays the same. For example, groups labeled
            // 4,2,3,1 after the swap are laid out again as 1,2,3,4.
            if (firstTypeChunk >= 0) {
                int regionEnd = groups.get(groups.size() - 1)[2];
                List<int[]> sorted = new ArrayList<>(groups);
                sorted.sort(Comparator.comparingInt(g -> g[0]));
                byte[] region = new byte[regionEnd - firstTypeChunk];
                int w = 0;
                for (int[] g : sorted) { System.arraycopy(d, g[1], region, w, g[2] - g[1]); w += g[2] - g[1]; }
                System.arraycopy(region, 0, d, firstTypeChunk, region.length);
            }
        }

        void typeChunk(byte[] d, int c) {
            // Reads the header size, flags, entry count and entries offset. Only flags 0, a dense
            // array of entry offsets, is handled; any other value stops the build.
            int hs = u16(d, c + 2), flags = d[c + 9] & 0xff;
            int entryCount = i32(d, c + 12), entriesStart = i32(d, c + 16);
            if (flags != 0) throw new IllegalStateException("type chunk flags " + flags + " not handled");
            for (int i = 0; i < entryCount; i++) {
                int off = i32(d, c + hs + 4 * i);
                // An offset of 0xffffffff (-1) marks an entry this configuration lacks.
                if (off == -1) continue;
                int e = c + entriesStart + off;
                int esize = u16(d, e), eflags = u16(d, e + 2);
                // Flag 1 marks a bag entry: the parent id is at +8 and the map count at +12,
                // followed by 12-byte maps (name id, then Res_value) starting at e + esize. Other
                // entries hold one Res_value right after their header.
                if ((eflags & 1) != 0) {
                    ref(d, e + 8);  // parent
                    int n = i32(d, e + 12), m0 = e + esize;
                    int[][] maps = new int[n][];
                    for (int k = 0; k < n; k++) {
                        int m = m0 + 12 * k;
                        ref(d, m);
                        value(d, m + 4);
                        maps[k] = new int[]{i32(d, m), i32(d, m + 4), i32(d, m + 8)};
                    }
                    // Bag maps are kept sorted by unsigned attr id, and the swap changes those
                    // ids, so the maps are read, sorted and written back. For example, with a=1
                    // and b=4, keys 0x7f010000 and 0x7f020000 become 0x7f040000 and 0x7f020000 and
                    // trade places.
                    Arrays.sort(maps, (u, v) -> Integer.compareUnsigned(u[0], v[0]));
                    for (int k = 0; k < n; k++) { put32(d, m0 + 12 * k, maps[k][0]); put32(d, m0 + 12 * k + 4, maps[k][1]); put32(d, m0 + 12 * k + 8, maps[k][2]); }
                } else value(d, e + esize);
            }
        }

        void xml(byte[] d) {
            // Walks the chunks after the XML header up to the total size at offset 4. The resource
            // map (0x0180) is an array of ids, each swapped. A start element (0x0102) holds
            // attributes whose typed value sits 12 bytes into each. In CDATA (0x0104), the typed
            // value is 4 bytes after the node header.
            int pos = u16(d, 2), end = i32(d, 4);
            while (pos < end) {
                int ct = u16(d, pos), hs = u16(d, pos + 2), cs = i32(d, pos + 4);
                if (ct == 0x0180) for (int o = pos + hs; o < pos + cs; o += 4) ref(d, o);
                else if (ct == 0x0102) {
                    int ext = pos + hs;
                    int aStart = u16(d, ext + 8), aSize = u16(d, ext + 10), aCount = u16(d, ext + 12);
                    for (int k = 0; k < aCount; k++) value(d, ext + aStart + k * aSize + 12);
                } else if (ct == 0x0104) value(d, pos + hs + 4);
                pos += cs;
            }
        }
    }
}
