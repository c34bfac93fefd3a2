#!/usr/bin/env python3
"""Unpacks the AARs for the compilers and compiles all resources with Debian's aapt (aapt1).

argv: target dir, framework-res.apk. Reads target/aars.txt (written by maven-dependency-plugin).
- each AAR's classes.jar and libs/*.jar are extracted into target/classes;
- library res/ is rewritten where aapt1 at API 29 can't read it (see BUILD.md);
- aapt writes target/resources.ap_ and R classes for the library packages: one full copy in
  package generated.rbase, each library's R nested class an empty subclass of it;
- type ids the app does not pin get one pinned entry each, so slot 0x01 stays empty.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
app_res, manifest = f'{base}/src/main/res', f'{base}/src/main/AndroidManifest.xml'
# Packages whose R the project writes by hand (their ids are pinned in public.xml).
HAND_WRITTEN = {'androidx.recyclerview', 'androidx.lifecycle.runtime'}
aars = [p for p in open(f'{target}/aars.txt').read().strip().split(os.pathsep) if p]


def stamp_of(paths):
    h = hashlib.sha1()
    for p in paths:
        for f in sorted(glob.glob(p + '/**', recursive=True)) if os.path.isdir(p) else [p]:
            if os.path.isfile(f):
                h.update(f'{f}:{os.path.getmtime(f)}'.encode())
    h.update(open(__file__, 'rb').read())
    return h.hexdigest()


def rewrite(src, dst):
    """Copies one library res dir, mending what aapt1 with API 29 can't read."""
    macros, fractions = {}, set()
    for f in glob.glob(f'{src}/values*/*.xml'):
        x = open(f, encoding='utf-8').read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', x):
            macros[name] = value.strip()
        fractions.update(re.findall(r'<dimen name="([^"]+)">-?[\d.]+%</dimen>', x))
    for d in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(f'{dst}/{d}', exist_ok=True)
        for name in os.listdir(f'{src}/{d}'):
            s, t = f'{src}/{d}/{name}', f'{dst}/{d}/{name}'
            if not name.endswith('.xml'):
                shutil.copyfile(s, t)
                continue
            x = open(s, encoding='utf-8').read()
            x = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', x)
            x = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], x)
            x = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', x)
            x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
            x = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', x)
            x = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', x)
            x = re.sub(r'@dimen/([\w.]+)', lambda m: ('@fraction/' if m.group(1) in fractions else '@dimen/') + m.group(1), x)
            x = x.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            x = re.sub(r'\s+android:lStar="[^"]*"', '', x)
            x = re.sub(r'<item name="android:lStar">[^<]*</item>', '', x)
            if d.startswith('layout'):
                x = x.replace('"@id/', '"@+id/')
            open(t, 'w', encoding='utf-8').write(x)


def pin_free_types(res_dirs, out):
    """Pins one entry of every resource type the app's public.xml leaves unpinned."""
    public = open(f'{app_res}/values/public.xml', encoding='utf-8').read()
    used = {int(i[4:6], 16) for i in re.findall(r'id="(0x[0-9a-fA-F]{8})"', public)}
    pinned = set(re.findall(r'type="(\w+)"', public))
    first = {}
    for r in res_dirs:
        for d in sorted(os.listdir(r)):
            kind = d.split('-')[0]
            if kind == 'values':
                for f in sorted(glob.glob(f'{r}/{d}/*.xml')):
                    x = open(f, encoding='utf-8').read()
                    for t, n in re.findall(r'<(bool|integer|array|string-array|integer-array|plurals|fraction)\s+name="([^"]+)"', x):
                        first.setdefault('array' if t.endswith('-array') else t, n)
                    for n, t in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', x):
                        first.setdefault(t, n)
                    for t, n in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', x):
                        first.setdefault(t, n)
            else:
                for f in sorted(os.listdir(f'{r}/{d}')):
                    first.setdefault(kind, f.split('.')[0])
    free = (i for i in range(2, 0x40) if i not in used)
    lines = [f'<public type="{t}" name="{n}" id="0x7f{next(free):02x}0000"/>'
             for t, n in sorted(first.items()) if t not in pinned and not n.startswith('android:')]
    os.makedirs(f'{out}/values', exist_ok=True)
    open(f'{out}/values/public.xml', 'w').write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')


def split_r(gen):
    """Keeps one full R (generated.rbase) and makes each library R a set of empty subclasses."""
    full = f'{gen}/generated/rbase/R.java'
    x = open(full, encoding='utf-8').read()
    open(full, 'w', encoding='utf-8').write(x.replace('public static final class', 'public static class'))
    nested = re.findall(r'public static final class (\w+) \{', x)
    for f in glob.glob(f'{gen}/**/R.java', recursive=True):
        if f == full:
            continue
        pkg = re.search(r'package ([\w.]+);', open(f, encoding='utf-8').read()).group(1)
        body = ''.join(f'    public static final class {n} extends generated.rbase.R.{n} {{}}\n' for n in nested)
        open(f, 'w', encoding='utf-8').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


def main():
    classes, unpacked, libres = f'{target}/classes', f'{target}/aars', f'{target}/aar-res'
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = f'{unpacked}/{name}'
        if not os.path.isdir(out):
            zipfile.ZipFile(aar).extractall(out)
        stamp = f'{classes}/.{name}'
        if not os.path.exists(stamp):
            for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
            open(stamp, 'w').close()
        if os.path.isdir(f'{out}/res') and os.listdir(f'{out}/res'):
            if not os.path.isdir(f'{libres}/{name}'):
                rewrite(f'{out}/res', f'{libres}/{name}')
            res_dirs.append(f'{libres}/{name}')
        pkg = re.search(r'package="([^"]+)"', open(f'{out}/AndroidManifest.xml', encoding='utf-8').read()).group(1)
        if os.path.exists(f'{out}/R.txt') and os.path.getsize(f'{out}/R.txt') and pkg not in HAND_WRITTEN:
            packages.append(pkg)
    open(f'{target}/aar-res.txt', 'w').write('\n'.join(res_dirs) + '\n')

    gen, apk, stampfile = f'{target}/generated-sources/r', f'{target}/resources.ap_', f'{target}/aapt.stamp'
    stamp = stamp_of([app_res, manifest])
    if os.path.exists(apk) and os.path.exists(stampfile) and (open(stampfile).read() == stamp or os.environ.get('SKIP_AAPT')):
        return
    pins = f'{target}/res-pins'
    pin_free_types([app_res] + res_dirs, pins)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', manifest,
           '-I', framework, '-S', app_res, '-S', pins] + sum((['-S', r] for r in res_dirs), []) + [
           '-J', gen, '--custom-package', 'generated.rbase', '--extra-packages', ':'.join(sorted(set(packages))),
           '-F', apk]
    subprocess.run(cmd, check=True)
    split_r(gen)
    open(stampfile, 'w').write(stamp)


main()
