#!/usr/bin/env python3
"""Puts android.R.attr.lStar (0x01010647, API 31) back into the ColorStateListItem styleable of
every generated R.java: Debian's aapt can't read that attribute, so build/unpack-aars.sh drops it
from the library resources, but androidx.core reads it by index at run time."""
import os, re, sys

LSTAR = 0x01010647
for dirpath, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f != 'R.java':
            continue
        path = os.path.join(dirpath, f)
        src = open(path).read()
        m = re.search(r'public static (final )?int\[\] ColorStateListItem\s*=\s*\{([^}]*)\};', src)
        if not m or 'ColorStateListItem_android_lStar' in src:
            continue
        ids = [int(x.strip(), 16) for x in m.group(2).split(',') if x.strip()]
        pos = sum(1 for i in ids if i < LSTAR)
        ids.insert(pos, LSTAR)
        arr = ', '.join('0x%08x' % i for i in ids)
        src = src[:m.start()] + 'public static %sint[] ColorStateListItem = { %s };' % (m.group(1) or '', arr) + src[m.end():]
        def shift(mm):
            idx = int(mm.group(3))
            return '%sColorStateListItem_%s = %d;' % (mm.group(1), mm.group(2), idx + 1 if idx >= pos else idx)
        src = re.sub(r'(public static (?:final )?int )ColorStateListItem_(\w+)\s*=\s*(\d+);', shift, src)
        final = 'final ' if 'public static final int ColorStateListItem_' in src else ''
        src = src.replace('public static %sint ColorStateListItem_' % final,
                          'public static %sint ColorStateListItem_android_lStar = %d;\n        public static %sint ColorStateListItem_' % (final, pos, final), 1)
        open(path, 'w').write(src)
