#!/usr/bin/env python3
"""Writes a ViewBinding class for each layout in RES/layout that has no checked-in binding class under SRC,
in the shape of the checked-in ones, the way the Android build makes them.

Usage: viewbinding.py RES SRC OUT [EXCLUDES]
A binding whose source path matches a pattern of EXCLUDES (build-excludes.txt) is not written.
The class goes to the package whose `databinding.<Name>` the sources import (md.medici.medici by default),
with that package's R (all R packages are made from the same resources)."""
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'WebView': 'android.webkit'}


def camel(name, upper=False):
    parts = [p for p in re.split(r'[_.]', name) if p]
    text = ''.join(p[:1].upper() + p[1:] for p in parts)
    return text if upper else text[:1].lower() + text[1:]


def view_type(element):
    tag = element.get('class') if element.tag == 'view' else element.tag
    if '.' in tag:
        return tag
    return VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


def layout_id(element):
    value = element.get(ANDROID + 'id', '')
    match = re.match(r'@\+?id/(\w+)$', value)
    return match.group(1) if match else None


def binding_packages(src):
    found = {}
    for folder, _, files in os.walk(src):
        for name in files:
            if not name.endswith(('.kt', '.java')):
                continue
            with open(os.path.join(folder, name), encoding='utf-8', errors='replace') as f:
                for match in re.finditer(r'import\s+([\w.]+)\.databinding\.(\w+Binding)\b', f.read()):
                    found.setdefault(match.group(2), match.group(1))
    return found


def checked_in(src):
    names = set()
    for folder, _, files in os.walk(src):
        if os.path.basename(folder) == 'databinding':
            names.update(n[:-5] for n in files if n.endswith('.java'))
    return names


def generate(layout, root, package):
    name = camel(layout, True) + 'Binding'
    fields = []  # (field, type, id, include binding or None)
    for element in root.iter():
        view_id = layout_id(element)
        if view_id is None or element is root:
            continue
        if element.tag == 'include':
            included = re.sub(r'^@layout/', '', element.get('layout', ''))
            fields.append((camel(view_id), camel(included, True) + 'Binding', view_id, True))
        elif element.tag not in ('fragment', 'requestFocus', 'merge'):
            fields.append((camel(view_id), view_type(element), view_id, False))
    fields.sort()
    merge = root.tag == 'merge'
    root_type = 'android.view.View' if merge else view_type(root)
    root_id = layout_id(root)
    types = {root_type} | {k for _, k, _, include in fields if not include}
    short = [t.rsplit('.', 1)[-1] for t in types]
    clash = {t for t in types if short.count(t.rsplit('.', 1)[-1]) > 1}
    simple = lambda t: t if t in clash else t.rsplit('.', 1)[-1]
    imports = {'android.view.LayoutInflater', 'android.view.View', 'android.view.ViewGroup',
               'androidx.annotation.NonNull', 'androidx.annotation.Nullable', 'androidx.viewbinding.ViewBinding',
               package + '.R'}
    if fields:
        imports.add('androidx.viewbinding.ViewBindings')
    imports |= types - clash
    imports = sorted(i for i in imports if i not in clash and not i.startswith('java.lang.') and i.rsplit('.', 1)[0] != package + '.databinding')
    all_fields = ([(camel(root_id), root_type)] if root_id else []) + [(f, k) for f, k, _, _ in fields]
    out = [f'package {package}.databinding;', '']
    out += [f'import {i};' for i in imports]
    out += ['', f'/** Typed handles to the views of R.layout.{layout}, written by tools/viewbinding.py. */',
            f'public final class {name} implements ViewBinding {{',
            f'  @NonNull\n  private final {simple(root_type)} rootView;', '']
    for field, kind in all_fields:
        out.append(f'  @NonNull\n  public final {simple(kind)} {field};\n')
    params = ', '.join([f'@NonNull {simple(root_type)} rootView'] + [f'@NonNull {simple(k)} {f}' for f, k in all_fields])
    out.append(f'  private {name}({params}) {{')
    out.append('    this.rootView = rootView;')
    out += [f'    this.{f} = {f};' for f, _ in all_fields]
    out += ['  }', '', '  @Override', '  @NonNull', f'  public {simple(root_type)} getRoot() {{', '    return rootView;',
            '  }', '']
    if merge:
        # a <merge> layout inflates into its parent, which becomes the root
        out += ['  @NonNull', f'  public static {name} inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {{',
                '    if (parent == null) {', '      throw new NullPointerException("parent");', '    }',
                f'    inflater.inflate(R.layout.{layout}, parent);', '    return bind(parent);', '  }', '']
    else:
        out += ['  @NonNull', f'  public static {name} inflate(@NonNull LayoutInflater inflater) {{',
                '    return inflate(inflater, null, false);', '  }', '', '  @NonNull',
                f'  public static {name} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,',
                '      boolean attachToParent) {', f'    View root = inflater.inflate(R.layout.{layout}, parent, false);',
                '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '']
    out += ['  @NonNull', f'  public static {name} bind(@NonNull View rootView) {{']
    cast = f'({simple(root_type)}) rootView'
    includes = {f for f, _, _, include in fields if include}
    names = [cast] + [cast if root_id and n == 0 else (f + 'Binding' if f in includes else f)
                      for n, (f, _) in enumerate(all_fields)]
    if fields:
        out += ['    int id;', '    missingId: {']
        for field, kind, view_id, include in fields:
            out += [f'      id = R.id.{view_id};']
            if include:
                out += [f'      View {field} = ViewBindings.findChildViewById(rootView, id);',
                        f'      if ({field} == null) {{', '        break missingId;', '      }',
                        f'      {kind} {field}Binding = {kind}.bind({field});', '']
            else:
                out += [f'      {simple(kind)} {field} = ViewBindings.findChildViewById(rootView, id);',
                        f'      if ({field} == null) {{', '        break missingId;', '      }', '']
        out += [f'      return new {name}({", ".join(names)});', '    }',
                '    String missingId = rootView.getResources().getResourceName(id);',
                '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));']
    else:
        out += ['    if (rootView == null) {', '      throw new NullPointerException("rootView");', '    }',
                f'    return new {name}({", ".join(names)});']
    out += ['  }', '}', '']
    return name, '\n'.join(out)


def ant_pattern(pattern):
    text = re.escape(pattern.strip()).replace(r'\*\*/', '(.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*')
    return re.compile(text + '$')


def main(res, src, dest, excludes=None):
    skipped = []
    if excludes and os.path.isfile(excludes):
        with open(excludes, encoding='utf-8') as f:
            skipped = [ant_pattern(line) for line in f if line.strip() and not line.startswith('#')]
    layouts = os.path.join(res, 'layout')
    if not os.path.isdir(layouts):
        return
    existing = checked_in(src)
    packages = binding_packages(src)
    for file in sorted(os.listdir(layouts)):
        if not file.endswith('.xml'):
            continue
        layout = file[:-4]
        name = camel(layout, True) + 'Binding'
        if name in existing:
            continue
        root = ET.parse(os.path.join(layouts, file)).getroot()
        if root.tag in ('layout', 'selector', 'shape'):
            continue
        package = packages.get(name, 'md.medici.medici')
        path = '/'.join(package.split('.')) + '/databinding/' + name + '.java'
        if any(p.match(path) for p in skipped):
            continue
        name, text = generate(layout, root, package)
        folder = os.path.join(dest, *package.split('.'), 'databinding')
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, name + '.java'), 'w', encoding='utf-8') as f:
            f.write(text)


if __name__ == '__main__':
    main(*sys.argv[1:5])
