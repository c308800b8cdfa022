/*
 * Unpacks Android library archives and runs aapt over the app's resources together with theirs.
 * main takes the .aar files of AAR_DIR in dependentsFirst order. For each one, unzip unpacks its
 * jars into classes, its assets are copied as they are, and its res entries are copied unless the
 * folder is qualified -v30 or higher. Each extracted res tree then goes through rewrite and is
 * appended as another -S source after src/main/res. aapt writes app.apk and the R sources, and
 * only after that can aliasLStar patch the generated R.java files.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by the pom at generate-sources): unpacks each AAR's classes into target/classes and its res
 * and assets under target/aar-res and target/aar-assets, rewrites that library res into the form Debian's aapt 10 (API 29) reads, then packages
 * the app's res with them into target/app.apk and writes the R classes into target/generated-sources/r.
 * Usage: java build/AndroidResources.java AAR_DIR TARGET_DIR (from the project folder).
 */
public class AndroidResources {

    /**
     * Matches an API qualifier that ends a folder name: values-v31 yields 31, while values or
     * values-land have no match and are always copied.
     */
    static final Pattern QUALIFIED_V = Pattern.compile("-v(\\d+)$");
    /**
     * Group 1 is the macro name and group 2 its body; the body may not contain '<', so only
     * plain-text macros are collected and removed.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    /**
     * Names may contain dots as well as letters, digits and underscores.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Only a value ending in % matches, e.g. <dimen name="w">50%</dimen>; a plain dimension such
     * as 16dp is left alone.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    /**
     * Group 1 holds the tag's attributes up to the first '>', and group 2 holds the '/' of a
     * self-closing tag, so rewrite can rebuild the tag unchanged apart from a dropped format.
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b([^>]*?)(/?)>");
    static final Pattern NAME = Pattern.compile("name=\"([^\"]+)\"");
    /**
     * The leading whitespace is removed together with the attribute, so no double space is left
     * inside the tag.
     */
    static final Pattern FORMAT = Pattern.compile("\\s*format=\"[^\"]*\"");

    public static void main(String[] args) throws Exception {
        Path aarDir = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path classes = target.resolve("classes");
        Path libRes = target.resolve("aar-res");
        // The app's own res comes first, so under aapt's first-wins rule its values override every
        // library's.
        List<String> sources = new ArrayList<>(List.of("-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Only names ending in .aar are taken, and the sort fixes the order in which their res
            // folders follow as -S sources.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted(AndroidResources::dependentsFirst).toList();
        }
        for (Path aar : aars) {
            // For example, foo.aar gives foo, so its res lands in aar-res/foo/res and no two
            // libraries share a res folder.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = libRes.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : zip.stream().toList()) {
                    // classes.jar and jars directly under libs/ are unpacked over the shared
                    // classes folder; a class present in two archives ends up as the copy from the
                    // later one.
                    if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) {
                        unzip(zip.getInputStream(e), classes);
                    } else if (e.getName().startsWith("assets/") && !e.isDirectory()) {
                        // Entry assets/a/b.txt becomes aar-assets/a/b.txt; all libraries share
                        // this folder, and a later library's file replaces an earlier one with the
                        // same path.
                        Path out = target.resolve("aar-" + e.getName());
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        // The second path part is the folder, e.g. values-v31 for
                        // res/values-v31/values.xml.
                        String folder = e.getName().split("/")[1];
                        Matcher v = QUALIFIED_V.matcher(folder);
                        // values-v31 is dropped while values-v21 and unqualified values are kept;
                        // dropped entries never reach disk, so neither rewrite nor aapt sees them.
                        if (v.find() && Integer.parseInt(v.group(1)) >= 30) {
                            continue;
                        }
                        Path out = res.resolve(e.getName());
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
                ZipEntry rTxt = zip.getEntry("R.txt");
                // A package is recorded only for a library that had res copied and a non-empty
                // R.txt; --extra-packages then makes aapt emit an R class under that package too.
                if (Files.isDirectory(res) && rTxt != null && rTxt.getSize() != 0) {
                    String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(),
                            StandardCharsets.UTF_8);
                    // The first package attribute in the manifest text is taken; a manifest
                    // without one adds nothing.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                }
            }
            // Extracted entries keep their res/ prefix, hence the extra res level; a library with
            // no res, or with only -v30-and-up res, adds no -S.
            if (Files.isDirectory(res.resolve("res"))) {
                rewrite(res.resolve("res"));
                sources.add("-S");
                sources.add(res.resolve("res").toString());
            }
        }
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -f overwrites an existing app.apk, -m creates package folders under the -J directory, -I
        // supplies the framework's android: resources, and --auto-add-overlay lets a later -S add
        // resources that earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", target.resolve("app.apk").toString()));
        cmd.addAll(sources);
        // Paths are relative to the working directory, which is why the tool runs from the project
        // folder.
        if (Files.isDirectory(Path.of("src/main/assets"))) {
            cmd.add("-A");
            cmd.add("src/main/assets");
        }
        if (Files.isDirectory(target.resolve("aar-assets"))) {
            cmd.add("-A");
            cmd.add(target.resolve("aar-assets").toString());
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            // Two packages a and b become a:b, the colon-separated form aapt takes.
            cmd.add(String.join(":", packages));
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A zero exit code alone is not trusted; the apk must also exist.
        if (p.waitFor() != 0 || !Files.exists(target.resolve("app.apk"))) {
            throw new IllegalStateException("aapt failed");
        }
        // Runs last because the R.java files exist only once aapt has succeeded.
        aliasLStar(rDir);
    }

    /** The first -S wins in aapt: put libraries that depend on others before them (material before appcompat before core). */
    static int dependentsFirst(Path a, Path b) {
        // The lower rank sorts first, and equal ranks fall back to path order, so material (0)
        // comes before appcompat-1 (2), then core-1 (8), then every unlisted archive (9).
        return Integer.compare(rank(a), rank(b)) != 0 ? Integer.compare(rank(a), rank(b)) : a.compareTo(b);
    }

    static int rank(Path aar) {
        String n = aar.getFileName().toString();
        // Prefixes are tried in this order and the first hit decides; appcompat-1 and
        // appcompat-resources are told apart, and a core-ktx archive matches nothing because
        // core-1 needs a 1 after the dash.
        String[] order = {"material", "preference", "appcompat-1", "appcompat-resources", "constraintlayout", "recyclerview",
                "fragment", "activity", "core-1"};
        for (int i = 0; i < order.length; i++) {
            if (n.startsWith(order[i])) {
                return i;
            }
        }
        // A name that matches no prefix gets 9, which places it after every listed one.
        return order.length;
    }

    static void unzip(InputStream jar, Path dest) throws IOException {
        // The jar is read as a stream straight out of the outer archive, so it is never written to
        // disk itself.
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // normalize followed by startsWith(dest) skips any entry, such as ../x, whose path
            // would end outside dest.
            Path out = dest.resolve(e.getName()).normalize();
            // Directory entries are skipped because createDirectories below makes the parents;
            // META-INF content of the jars stays out of classes.
            if (e.isDirectory() || !out.startsWith(dest) || e.getName().startsWith("META-INF/")) {
                continue;
            }
            Files.createDirectories(out.getParent());
            // Copies only the current entry: the stream reports its end at the entry boundary, and
            // getNextEntry moves on.
            Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The mechanical rewrites that aapt 10 needs on a newer library's res. */
    static void rewrite(Path res) throws IOException {
        List<Path> xmls;
        // Walks every file below res, so xml in all folders, including layouts and drawables, is
        // examined.
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        // A first pass over every file collects all macros before any text is changed, because a
        // reference may sit in a different file from its definition; a name defined twice keeps
        // the last body read.
        Map<String, String> macros = new LinkedHashMap<>();
        for (Path x : xmls) {
            Matcher m = MACRO.matcher(Files.readString(x));
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
            }
        }
        Map<String, Integer> attrDefinitions = new LinkedHashMap<>();
        for (Path x : xmls) {
            String text = Files.readString(x);
            String orig = text;
            String folder = x.getParent().getFileName().toString();
            // Definitions are dropped from the output because the references are expanded in
            // place.
            text = MACRO.matcher(text).replaceAll("");
            // Up to five rounds expand macros that point to other macros, e.g. @macro/a to
            // @macro/b to a value. An unknown name is put back unchanged, so such a file stops
            // after five rounds with the reference still in it.
            for (int i = 0; i < 5 && MACRO_REF.matcher(text).find(); i++) {
                text = MACRO_REF.matcher(text).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            // For example, <id name="x"/> becomes <item type="id" name="x"/>.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // The 50% dimen above becomes <item type="dimen" format="fraction"
            // name="w">50%</item>.
            text = FRACTION_DIMEN.matcher(text).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Both uses of android:lStar are removed: attribute values on elements and
            // declarations inside styleables.
            text = text.replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            if (folder.startsWith("layout")) {
                // Turning @id/ into @+id/ lets aapt create ids that a layout references but that
                // no values file of this tree declares.
                text = text.replace("\"@id/", "\"@+id/");
            }
            if (folder.startsWith("values")) {
                // android: attrs take the framework's format; an attr defined with a format more than once keeps
                // it on the first definition only.
                Matcher m = ATTR_TAG.matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String attrs = m.group(1);
                    Matcher name = NAME.matcher(attrs);
                    // The format= test comes first, so only definitions with a format are counted,
                    // and android: names never reach merge. attrDefinitions lasts across all files
                    // of this library, so a second formatted attr of the same name in another
                    // values file loses its format; which one counts as first follows the
                    // Files.walk order.
                    if (attrs.contains("format=") && name.find() && (name.group(1).startsWith("android:")
                            || attrDefinitions.merge(name.group(1), 1, Integer::sum) > 1)) {
                        attrs = FORMAT.matcher(attrs).replaceAll("");
                    }
                    // quoteReplacement keeps a '$' or '\' inside attribute values from being read
                    // as a group reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement("<attr" + attrs + m.group(2) + ">"));
                }
                m.appendTail(sb);
                text = sb.toString();
            }
            // Files whose text did not change are not written back.
            if (!text.equals(orig)) {
                Files.writeString(x, text);
            }
        }
    }

    /** androidx.core reads ColorStateListItem_android_lStar on API >= 31; aapt 10 dropped that attr, so alias it. */
    static void aliasLStar(Path rDir) throws IOException {
        List<Path> rs;
        try (Stream<Path> s = Files.walk(rDir)) {
            // Collects every R.java under the -J folder, one per package aapt wrote.
            rs = s.filter(p -> p.getFileName().toString().equals("R.java")).toList();
        }
        for (Path r : rs) {
            String text = Files.readString(r);
            // A file that already has the alias is skipped, so a second run adds nothing.
            if (text.contains("ColorStateListItem_lStar") && !text.contains("ColorStateListItem_android_lStar")) {
                // The alias is a constant equal to ColorStateListItem_lStar, so both names read
                // the same styleable index; only the first declaration is matched.
                text = text.replaceFirst("(public static (final )?int ColorStateListItem_lStar\\s*=\\s*[^;]+;)",
                        "$1\n        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;");
                Files.writeString(r, text);
            }
        }
    }
}
