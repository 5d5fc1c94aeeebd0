#!/usr/bin/env python3
"""Writes the layouts that binding classes of the first commit inflate, with just the views they look up.

  tools/layouts.py [--with ID,...] [--force] BindingName ...

BindingName is a class of eu/dalmedex/pretixpos/databinding (src/main/java or pending/). A view binding
(implements ViewBinding) gets its root view and every required view, an optional one only when --with names
its id; an included binding becomes an <include> of its own layout, written the same way. A data binding
(extends ViewDataBinding) gets the tags that its Impl class maps (layout/NAME_0 on the root, binding_N on the
bound views) and the ids of sViewsWithIds. Views are flat children of the root. An existing layout is kept
unless --force is given."""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PKG = 'eu/dalmedex/pretixpos/databinding'
OUT = os.path.join(ROOT, 'src/main/res/layout')
ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'
PLAIN = ('android.widget.', 'android.webkit.', 'android.app.')


def find(name):
    for base in ('src/main/java', 'pending/src/main/java'):
        p = os.path.join(ROOT, base, PKG, name + '.java')
        if os.path.exists(p):
            return open(p).read()
    return None


def imports(src):
    m = {}
    for fq in re.findall(r'^import ([\w.]+);', src, re.M):
        m[fq.rsplit('.', 1)[1]] = fq
    return m


def tag_of(t, imp):
    fq = imp.get(t, t)
    if '.' not in fq:
        fq = 'android.view.View' if fq == 'View' else 'android.widget.' + fq
    if fq == 'android.view.View':
        return 'View'
    for p in PLAIN:
        if fq.startswith(p) and fq.count('.') == 2:
            return fq[len(p):]
    return fq


def layout_of(src):
    m = re.search(r'R\.layout\.(\w+)', src)
    return m.group(1) if m else None


def view_xml(tag, attrs, children=None):
    a = ''.join('\n    %s="%s"' % kv for kv in attrs)
    if children:
        return '<%s%s>\n%s\n</%s>' % (tag, a, '\n'.join('    ' + c.replace('\n', '\n    ') for c in children), tag)
    return '<%s%s />' % (tag, a)


SIZE = [('android:layout_width', 'match_parent'), ('android:layout_height', 'wrap_content')]


def write(name, root_tag, root_attrs, children, force):
    os.makedirs(OUT, exist_ok=True)
    p = os.path.join(OUT, name + '.xml')
    if os.path.exists(p) and not force:
        return
    root_attrs = [('xmlns:android', 'http://schemas.android.com/apk/res/android'),
                  ('android:layout_width', 'match_parent'), ('android:layout_height', 'match_parent')] + root_attrs
    if root_tag in ('LinearLayout',):
        root_attrs.append(('android:orientation', 'vertical'))
    if root_tag.endswith('ScrollView') and len(children) > 1:
        # a scroll view hosts one direct child: the views go into a vertical LinearLayout
        children = [view_xml('LinearLayout', SIZE + [('android:orientation', 'vertical')], children)]
    body = view_xml(root_tag, root_attrs, children)
    open(p, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/layouts.py from the binding class: the views it looks up. -->\n' + body + '\n')
    print('wrote', os.path.relpath(p, ROOT))


def view_binding(cls, src, with_ids, force):
    imp = imports(src)
    name = layout_of(src)
    bind = src[src.index('bind(@NonNull View rootView)'):]
    ret = re.search(r'return new %s\(\((\w+)\) rootView' % cls, bind)
    root_tag = tag_of(ret.group(1), imp) if ret else 'FrameLayout'
    root_attrs, children = [], []
    # views: "id = R.id.x; T v = ViewBindings.findChildViewById(rootView, id);" and the literal-id form
    for m in re.finditer(r'(?:id = R\.id\.(\w+);\s*(?://[^\n]*\n\s*)*(\w+) (\w+) = ViewBindings\.findChildViewById\(rootView, id\);)'
                         r'|(?:(\w+) (\w+) = ViewBindings\.findChildViewById\(rootView, R\.id\.(\w+)\);)', bind):
        rid, t, var = (m.group(1), m.group(2), m.group(3)) if m.group(1) else (m.group(6), m.group(4), m.group(5))
        rest = bind[m.end():m.end() + 400]
        required = re.match(r'\s*if \(%s == null\) \{\s*break missingId;' % var, rest) is not None
        if not required and rid not in with_ids:
            continue
        inc = re.search(r'(\w+Binding) binding_%s = (?:null;[^\n]*\n\s*if \(%s != null\) \{\s*binding_%s = )?\1\.bind\(%s\)' % (var, var, var, var), bind)
        if inc:
            sub = inc.group(1)
            sub_src = find(sub)
            sub_layout = layout_of(sub_src) if sub_src else None
            if sub_layout:
                children.append(view_xml('include', [('android:id', '@+id/' + rid), ('layout', '@layout/' + sub_layout)] + SIZE))
                generate(sub, with_ids, force)
            continue
        children.append(view_xml(tag_of(t, imp), [('android:id', '@+id/' + rid)] + SIZE))
    # the root's own id (a field that is the root view itself)
    for m in re.finditer(r'(\w+) (\w+) = \(\1\) rootView;', bind):
        rid = find_id(m.group(2))
        if rid:
            root_attrs.append(('android:id', '@+id/' + rid))
    write(name, root_tag, root_attrs, children, force)


def r_ids():
    s = open(os.path.join(ROOT, 'src/main/java/eu/dalmedex/pretixpos/R.java')).read()
    s = s[s.index('class id {'):]
    s = s[:s.index('}')]
    return re.findall(r'int (\w+) =', s)


IDS = None


def camel(n):
    parts = re.split(r'_+', n)
    out = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    return out


def find_id(field):
    global IDS
    if IDS is None:
        IDS = r_ids()
    for i in IDS:
        if camel(i) == field or i == field:
            return i
    for i in IDS:
        if camel(i).lower() == field.lower():
            return i
    return None


def data_binding(cls, src, with_ids, force):
    imp = imports(src)
    name = layout_of(src)
    impl = find(cls + 'Impl')
    if impl is None:
        print('no %sImpl: %s left out' % (cls, name))
        return
    # fields of the base class in constructor order
    ctor = re.search(r'protected %s\(Object _bindingComponent, View _root, int _localFieldCount(.*?)\)\s*\{' % cls, src, re.S)
    params = re.findall(r',\s*([\w.<>]+) (\w+)', ctor.group(1)) if ctor else []
    fields = {}
    for m in re.finditer(r'public final ([\w.<>]+) (\w+);', src):
        fields[m.group(2)] = m.group(1)
    with_ids_map = dict((v, k) for k, v in re.findall(r'sViewsWithIds\.put\(R\.id\.(\w+), (\d+)\);', impl))
    includes = {}
    for m in re.finditer(r'sIncludes\.setIncludes\((\d+),\s*new String\[\] \{([^}]*)\},\s*new int\[\] \{([^}]*)\},\s*new int\[\] \{([^}]*)\}\);', impl):
        names = re.findall(r'"(\w+)"', m.group(2))
        idx = [x.strip() for x in m.group(3).split(',')]
        for n, i in zip(names, idx):
            includes[i] = n
    sup = re.search(r'super\(bindingComponent, root, \d+(.*?)\);', impl, re.S)
    args = [a.strip() for a in sup.group(1).split('\n') if a.strip()] if sup else []
    args = [a.lstrip(',').strip() for a in args]
    root_tag, root_attrs, children = 'FrameLayout', [('android:tag', 'layout/%s_0' % name)], []
    for (ptype, pname), a in zip(params, args):
        m = re.match(r'\(([\w.]+)\) bindings\[(\d+)\]', a)
        if not m:
            continue
        t, i = m.group(1), m.group(2)
        t = t.rsplit('.', 1)[1] if t.startswith('android.widget.') or t == 'android.view.View' else t
        if i == '0':
            root_tag = tag_of(t, imp)
            rid = find_id(pname)
            if rid:
                root_attrs.append(('android:id', '@+id/' + rid))
            continue
        if i in includes:
            sub = includes[i]
            rid = find_id(pname) or pname
            children.append(view_xml('include', [('android:id', '@+id/' + rid), ('layout', '@layout/' + sub)] + SIZE))
            sub_cls = ''.join(p[:1].upper() + p[1:] for p in sub.split('_')) + 'Binding'
            generate(sub_cls, with_ids, force)
            continue
        attrs = []
        if i in with_ids_map:
            attrs.append(('android:id', '@+id/' + with_ids_map[i]))
        else:
            rid = find_id(pname)
            if rid:
                attrs.append(('android:id', '@+id/' + rid))
            attrs.append(('android:tag', 'binding_%s' % i))
        children.append(view_xml(tag_of(t, imp), attrs + SIZE))
    write(name, root_tag, root_attrs, children, force)


DONE = set()


def generate(cls, with_ids, force):
    if cls in DONE:
        return
    DONE.add(cls)
    src = find(cls)
    if src is None:
        print('no class', cls)
        return
    if 'implements ViewBinding' in src:
        view_binding(cls, src, with_ids, force)
    else:
        data_binding(cls, src, with_ids, force)


if __name__ == '__main__':
    args = sys.argv[1:]
    with_ids, force = set(), False
    while args and args[0].startswith('--'):
        a = args.pop(0)
        if a == '--with':
            with_ids = set(args.pop(0).split(','))
        elif a == '--force':
            force = True
    for c in args:
        generate(c, with_ids, force)
