#!/usr/bin/env python3
"""Copies the res/ of each given unpacked AAR (target/aar/NAME) to target/aar-res/NAME/res with the rewrites that
Debian's aapt 10 needs (../shared/DEPS.md, AAPT NOTES), and marks each with a .done file.

  tools/aar-res.py target/aar/NAME ..."""
import os, re, shutil, sys

NEWER = re.compile(r'-v([3-9][0-9]|[1-9][0-9][0-9]+)(-|$)')          # qualifiers above API 29
LSTAR = re.compile(r'\s*<attr name="android:lStar"\s*/>|\s+android:lStar="[^"]*"')
ID = re.compile(r'<id name="([^"]*)"\s*/>')
PERCENT = re.compile(r'<dimen name="([^"]*)">([^<]*%)</dimen>')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ANDROID_ATTR = re.compile(r'(\s*)<attr\b([^>]*?)name="(android:[^"]*)"([^>]*?)/>')


def styleable(m):
    seen = set()

    def attr(a):
        if a.group(3) in seen:
            return ''
        seen.add(a.group(3))
        return '%s<attr name="%s"/>' % (a.group(1), a.group(3))
    return m.group(1) + ANDROID_ATTR.sub(attr, m.group(2)) + m.group(3)


def rewrite(kind, text):
    text = LSTAR.sub('', text)
    if kind == 'values':
        text = ID.sub(r'<item type="id" name="\1"/>', text)
        text = PERCENT.sub(r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        text = STYLEABLE.sub(styleable, text)
    elif kind == 'layout':
        text = text.replace('"@id/', '"@+id/')
    return text


for aar in sys.argv[1:]:
    name = os.path.basename(aar.rstrip('/'))
    out = os.path.join('target/aar-res', name)
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    for sub in sorted(os.listdir(os.path.join(aar, 'res'))):
        if NEWER.search(sub):
            continue
        src, dst = os.path.join(aar, 'res', sub), os.path.join(out, 'res', sub)
        os.makedirs(dst)
        kind = sub.split('-')[0]
        for f in sorted(os.listdir(src)):
            if f.endswith('.xml'):
                with open(os.path.join(src, f), encoding='utf-8') as i:
                    text = rewrite(kind, i.read())
                with open(os.path.join(dst, f), 'w', encoding='utf-8') as o:
                    o.write(text)
            else:
                shutil.copyfile(os.path.join(src, f), os.path.join(dst, f))
    open(os.path.join(out, '.done'), 'w').close()
