#!/usr/bin/env python3
"""The data binding compiler's part for layouts written in this repository: for each layout in
src/main/res/layout with no binding class in src/main/java/sw/app/databinding, writes a concrete
sw.app.databinding.<Name>Binding with a field for each view that has an id (included layouts as
their own bindings), bound by findViewById, and the inflate/bind factories."""
import os, re, sys, xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
WIDGETS = {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub', 'WebView': 'android.webkit.WebView',
           'SurfaceView': 'android.view.SurfaceView', 'TextureView': 'android.view.TextureView'}
res, own, out = 'src/main/res/layout', 'src/main/java/sw/app/databinding', sys.argv[1] + '/sw/app/databinding'
camel = lambda s: ''.join(p[:1].upper() + p[1:] for p in s.split('_') if p)
os.makedirs(out, exist_ok=True)
for f in sorted(os.listdir(res)):
    name = f[:-4]
    cls = camel(name) + 'Binding'
    if os.path.exists(f'{own}/{cls}.java'):
        continue
    fields, seen = [], set()
    for el in ET.parse(f'{res}/{f}').getroot().iter():
        vid = el.get(A + 'id', '')
        if not vid.startswith('@+id/') or vid in seen:
            continue
        seen.add(vid)
        rid = vid[5:]
        field = re.sub(r'_+([^_])', lambda m: m.group(1).upper(), rid)
        if el.tag == 'include':
            inc = camel(el.get('layout').split('/')[-1]) + 'Binding'
            fields.append((f'  public final {inc} {field};\n', f'    {field} = {inc}.bind(root.findViewById(R.id.{rid}));\n'))
        else:
            t = el.tag if '.' in el.tag else WIDGETS.get(el.tag, 'android.widget.' + el.tag)
            fields.append((f'  public final {t} {field};\n', f'    {field} = root.findViewById(R.id.{rid});\n'))
    src = f'''// Written by build/bindings.py from layout/{f}.
package sw.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import sw.app.R;

public class {cls} extends ViewDataBinding {{
{''.join(d for d, _ in fields)}
  public {cls}(DataBindingComponent component, View root) {{
    super(component, root, 0);
{''.join(a for _, a in fields)}    setRootTag(root);
  }}

  public static {cls} inflate(LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}

  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{
    return DataBindingUtil.inflate(inflater, R.layout.{name}, parent, attachToParent);
  }}

  public static {cls} bind(View view) {{
    return ({cls}) ViewDataBinding.bind(null, view, R.layout.{name});
  }}

  @Override public void invalidateAll() {{}}
  @Override public boolean hasPendingBindings() {{ return false; }}
  @Override public boolean setVariable(int variableId, Object value) {{ return true; }}
  @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {{ return false; }}
  @Override protected void executeBindings() {{}}
}}
'''
    path = f'{out}/{cls}.java'
    if not os.path.exists(path) or open(path).read() != src:
        open(path, 'w').write(src)
