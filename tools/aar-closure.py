#!/usr/bin/env python3
"""Dev-time tool: print the flat, typed dependency closure of the app's libraries.

Maven cannot resolve Google's AAR graphs as published (AAR dependencies without
<type>aar</type>, clashing exact ranges such as [2.4.1,2.4.1]), so pom.xml lists the
whole closure flat, each artifact with its own type and a *:* exclusion. This tool
writes that list. Run it again whenever the roots below change, and paste its output
between the CLOSURE markers of pom.xml:

    python3 tools/aar-closure.py > /tmp/closure.xml

Resolution, the way Gradle would do it: the highest version of each group:artifact
wins; roots are pinned; version ranges take their lower bound; a POM's own
<dependencyManagement> acts as a constraint on artifacts already in the closure;
compile and runtime dependencies are followed, optional ones are not; packaging
`pom` means "follow its dependencies" (Kotlin multiplatform roots). Missing POMs are
fetched with one `mvn dependency:resolve` per round into the local repository.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOTS = """
androidx.appcompat:appcompat:1.6.1
androidx.cardview:cardview:1.0.0
androidx.constraintlayout:constraintlayout:2.1.4
androidx.coordinatorlayout:coordinatorlayout:1.2.0
androidx.core:core:1.12.0
androidx.core:core-ktx:1.12.0
androidx.documentfile:documentfile:1.0.1
androidx.drawerlayout:drawerlayout:1.2.0
androidx.fragment:fragment:1.6.2
androidx.fragment:fragment-ktx:1.6.2
androidx.lifecycle:lifecycle-common:2.6.2
androidx.lifecycle:lifecycle-runtime:2.6.2
androidx.media3:media3-common:1.4.1
androidx.media3:media3-datasource:1.4.1
androidx.media3:media3-exoplayer:1.4.1
androidx.media3:media3-session:1.4.1
androidx.media3:media3-ui:1.4.1
androidx.multidex:multidex:2.0.1
androidx.recyclerview:recyclerview:1.3.2
androidx.room:room-runtime:2.6.1
androidx.room:room-common:2.6.1
androidx.sqlite:sqlite:2.4.0
androidx.swiperefreshlayout:swiperefreshlayout:1.1.0
androidx.databinding:viewbinding:8.11.2
io.coil-kt:coil:2.7.0
com.airbnb.android:lottie:6.4.0
com.android.billingclient:billing:7.1.1
com.android.billingclient:billing-ktx:7.1.1
com.getkeepsafe.taptargetview:taptargetview:1.13.3
com.google.android.exoplayer:exoplayer-core:2.14.2
com.google.android.exoplayer:exoplayer-ui:2.14.2
com.google.android.gms:play-services-auth:20.7.0
com.google.android.gms:play-services-base:18.3.0
com.google.android.gms:play-services-location:21.0.1
com.google.android.gms:play-services-tasks:18.1.0
com.google.android.material:material:1.9.0
com.google.guava:guava:33.4.8-android
com.google.firebase:firebase-analytics:22.1.0
com.google.firebase:firebase-messaging:24.0.1
com.google.firebase:firebase-common:21.0.0
com.google.code.gson:gson:2.10.1
com.jsibbold:zoomage:1.3.1
com.karumi:dexter:6.2.3
com.leinardi.android:speed-dial:3.3.0
com.microsoft.appcenter:appcenter-analytics:5.0.6
com.microsoft.appcenter:appcenter-crashes:5.0.6
com.pusher:pusher-java-client:2.4.4
com.robinhood.ticker:ticker:2.0.4
com.vanniktech:emoji:0.7.0
de.hdodenhof:circleimageview:3.1.0
io.socket:socket.io-client:2.1.0
me.leolin:ShortcutBadger:1.1.22
com.squareup.okhttp3:okhttp:4.12.0
com.squareup.okhttp3:logging-interceptor:4.12.0
org.greenrobot:eventbus:3.3.1
com.squareup.retrofit2:retrofit:2.9.0
com.squareup.retrofit2:converter-gson:2.9.0
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.7.3
org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm:1.7.3
org.jetbrains.kotlin:kotlin-stdlib:2.2.21
androidx.annotation:annotation:1.8.1
"""
# left out of the class path: the old org.json shadows Android's own
DROP = {"org.json:json"}
# versions forced where the rules above ask for one that is not served
# (collection 1.4.0 constrains collection-ktx to 1.4.0, which the registry lacks)
PIN = {"androidx.collection:collection-ktx": "1.1.0",
       # aligned with kotlin-stdlib, as Gradle does; the 1.8 jars repeat classes of stdlib 2.x
       "org.jetbrains.kotlin:kotlin-stdlib-jdk7": "2.2.21",
       "org.jetbrains.kotlin:kotlin-stdlib-jdk8": "2.2.21"}

REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")


def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            q = p.lower()
            rank = {"alpha": -4, "a": -4, "beta": -3, "b": -3, "milestone": -2, "m": -2,
                    "rc": -1, "cr": -1, "snapshot": -1, "": 0, "ga": 0, "final": 0}.get(q)
            out.append((0, rank, "") if rank is not None else (1, 0, q))
    while out and out[-1] == (0, 0, ""):
        out.pop()
    return out


def vmax(a, b):
    return a if vkey(a) >= vkey(b) else b


def lower_bound(v):
    v = v.strip()
    if v and v[0] in "[(":
        return v[1:].split(",")[0].strip(" ])")
    return v


def fetch(coords):
    """Download the POMs of coords (set of g:a:v) with one mvn call; one by one on failure."""
    coords = sorted(coords)
    if not coords:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        "<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        "</exclusion></exclusions></dependency>" for g, a, v in (c.split(":") for c in coords))
    d = tempfile.mkdtemp()
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                f'<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                       capture_output=True, text=True)
    if r.returncode != 0:
        for c in coords:
            if not os.path.exists(pom_path(*c.split(":"))):
                subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={c}:pom",
                                "-Dtransitive=false"], capture_output=True, text=True)
                if not os.path.exists(pom_path(*c.split(":"))):
                    sys.exit(f"not served: {c}")


class Missing(Exception):
    pass


_cache = {}


def strip_ns(root):
    for e in root.iter():
        if isinstance(e.tag, str) and "}" in e.tag:
            e.tag = e.tag.split("}", 1)[1]
    return root


def model(g, a, v):
    """Effective model: (packaging, props, managed {g:a: v}, own_managed, deps)."""
    key = (g, a, v)
    if key in _cache:
        return _cache[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        raise Missing(f"{g}:{a}:{v}")
    root = strip_ns(ET.parse(p).getroot())
    t = lambda e, n, d=None: (e.findtext(n) or d) if e is not None else d
    par = root.find("parent")
    props, managed, deps = {}, {}, []
    if par is not None:
        pg, pa, pv = t(par, "groupId"), t(par, "artifactId"), t(par, "version")
        _, props0, managed0, _, deps0 = model(pg, pa, pv)
        props, managed, deps = dict(props0), dict(managed0), list(deps0)
        props["project.parent.version"] = pv
    props.update({"project.groupId": g, "project.artifactId": a, "project.version": v,
                  "pom.version": v, "version": v, "pom.groupId": g, "groupId": g})
    pe = root.find("properties")
    if pe is not None:
        for e in pe:
            if isinstance(e.tag, str):
                props[e.tag] = (e.text or "").strip()

    def interp(s):
        for _ in range(5):
            n = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
            if n == s:
                break
            s = n
        return s

    own_managed = {}
    dm = root.find("dependencyManagement/dependencies")
    if dm is not None:
        for d in dm.findall("dependency"):
            dg, da, dv = interp(t(d, "groupId", "")), interp(t(d, "artifactId", "")), interp(t(d, "version", ""))
            if t(d, "scope") == "import":
                _, _, bm, _, _ = model(dg, da, lower_bound(dv))
                for k, bv in bm.items():
                    managed.setdefault(k, bv)
            elif dv:
                managed[f"{dg}:{da}"] = dv
                own_managed[f"{dg}:{da}"] = dv
    de = root.find("dependencies")
    if de is not None:
        for d in de.findall("dependency"):
            dg, da = interp(t(d, "groupId", "")), interp(t(d, "artifactId", ""))
            dv = interp(t(d, "version", "") or managed.get(f"{dg}:{da}", ""))
            deps.append((dg, da, dv, t(d, "scope", "compile"), t(d, "optional", "false").strip() == "true",
                         t(d, "classifier")))
    packaging = interp(t(root, "packaging", "jar"))
    res = (packaging, props, managed, own_managed, deps)
    _cache[key] = res
    return res


def main():
    roots = {}
    for line in ROOTS.split():
        g, a, v = line.split(":")
        roots[f"{g}:{a}"] = v
    chosen = dict(roots)
    while True:
        # walk from the roots with the versions chosen so far
        want, constraints, seen, todo, miss = dict(roots), {}, set(), list(roots), set()
        while todo:
            ga = todo.pop()
            if ga in seen or ga in DROP:
                continue
            seen.add(ga)
            v = PIN.get(ga) or chosen.get(ga) or want[ga]
            try:
                packaging, _, _, own, deps = model(*ga.split(":"), v)
            except Missing as e:
                miss.add(e.args[0])
                continue
            for k, cv in own.items():
                constraints[k] = vmax(constraints.get(k, "0"), lower_bound(cv))
            for dg, da, dv, scope, optional, classifier in deps:
                if optional or scope not in ("compile", "runtime") or classifier or not dv:
                    continue
                k = f"{dg}:{da}"
                want[k] = vmax(want.get(k, "0"), lower_bound(dv))
                todo.append(k)
        if miss:
            print(f"fetching {len(miss)} POMs", file=sys.stderr)
            fetch(miss)
            _cache.clear()
            continue
        new = {ga: PIN.get(ga) or roots.get(ga) or vmax(want[ga], constraints.get(ga, "0")) for ga in seen}
        if new == chosen:
            break
        chosen = new
    rows = []
    for ga in sorted(chosen):
        v = chosen[ga]
        packaging = model(*ga.split(":"), v)[0]
        if packaging == "pom":
            continue
        typ = "aar" if packaging == "aar" else "jar"
        g, a = ga.split(":")
        rows.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    + (f"<type>{typ}</type>" if typ != "jar" else "")
                    + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>"
                      "</exclusions></dependency>")
    print(f"{len(rows)} artifacts, {sum('<type>aar' in r for r in rows)} AARs", file=sys.stderr)
    print("\n".join(rows))


if __name__ == "__main__":
    main()
