#!/usr/bin/env python3
"""Rewrites copies of AAR res folders (argument: the folder holding one folder per AAR) into what
Debian's aapt (aapt1) reads: <id name="x"/> becomes <item type="id">, android:lStar goes
(build/lstar.py puts it back into R), forward @id/ uses become @+id/, aapt2 <macro>s are
inlined where they are used, a percent or unitless <dimen> becomes a
fraction or float item, android: attributes lose
the format that only the framework may give, an attribute that two libraries declare with
different formats gets the union of both everywhere, and folders for API 30 and above go."""
import os, re, shutil, sys

root = sys.argv[1]
for d, subs, _ in os.walk(root):
    for sub in list(subs):
        v = re.search(r'-v(\d+)(-|$)', sub)
        if v and int(v.group(1)) >= 30:  # Debian's framework-res is API 29: it lacks what these use
            shutil.rmtree(os.path.join(d, sub)); subs.remove(sub)
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
ATTR = re.compile(r'<attr\b([^>]*?)(/?)>')
formats = {}

def attrs(s):
    return dict(re.findall(r'([\w:]+)="([^"]*)"', s))

texts = {f: open(f, encoding='utf-8').read() for f in files}
for f, s in texts.items():
    if '/values' not in f:
        continue
    for m in ATTR.finditer(s):
        a = attrs(m.group(1))
        if 'format' in a and not a.get('name', '').startswith('android:'):
            formats.setdefault(a['name'], set()).update(a['format'].split('|'))

for lib in os.listdir(root):
    macros = {}
    libfiles = [f for f in files if f.startswith(os.path.join(root, lib) + os.sep)]
    for f in libfiles:
        for name, val in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', texts[f]):
            macros[name] = val.strip()
    for f in libfiles:
        s = texts[f]
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
        s = re.sub(r'<dimen name="([^"]+)">\s*([-\d.]+)\s*</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', s)
        s = re.sub(r'<id name="([^"]*)"\s*(/>|>\s*</id>)', r'<item name="\1" type="id"/>', s)
        s = re.sub(r'\s*android:lStar="[^"]*"', '', s)
        s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
        s = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', s)
        def fix(m):
            a = attrs(m.group(1))
            name = a.get('name', '')
            if 'format' not in a:
                return m.group(0)
            if name.startswith('android:'):
                return '<attr name="%s"%s>' % (name, m.group(2))
            fmt = '|'.join(sorted(formats.get(name, a['format'].split('|'))))
            return re.sub(r'format="[^"]*"', 'format="%s"' % fmt, m.group(0))
        if '/values' not in f:
            s = s.replace('"@id/', '"@+id/')  # aapt1 wants ids declared before a forward use
        if '/values' in f:
            s = ATTR.sub(fix, s)
            # a styleable that names the same attribute twice
            def dedupe(m):
                seen, out = set(), []
                for line in m.group(0).split('\n'):
                    k = re.search(r'<attr name="([^"]+)"\s*/>', line)
                    if k and k.group(1) in seen:
                        continue
                    if k:
                        seen.add(k.group(1))
                    out.append(line)
                return '\n'.join(out)
            s = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, s, flags=re.S)
        if s != texts[f]:
            open(f, 'w', encoding='utf-8').write(s)
