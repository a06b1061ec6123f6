// Makes R for the app and for each library package with Debian's aapt, from src/main/res and the
// res of every AAR (unzipped by aars.groovy), and the resource apk that Robolectric reads.
def target = project.build.directory
def libRes = new File(target, 'aapt/lib-res')
def ids = new File(target, 'aapt/ids/values')
def packages = []
def resDirs = []
new File(target, 'aars').eachFileRecurse { f ->
    if (f.name != 'AndroidManifest.xml' || f.parentFile.parentFile.parentFile.parentFile.name != 'aars') return
    def res = new File(f.parentFile, 'res')
    if (!res.isDirectory() || !res.list()) return
    packages << (f.text =~ /package="([^"]+)"/)[0][1]
    def copy = new File(libRes, f.parentFile.path.substring(new File(target, 'aars').path.length() + 1).replace('/', '_'))
    if (!copy.exists()) {
        ant.copy(todir: copy) { fileset(dir: res) }
        // aapt 10 rejects <id name=""/> and a format= on android: attrs inside declare-styleable
        copy.eachFileRecurse { x ->
            if (!x.name.endsWith('.xml') || !x.parentFile.name.startsWith('values')) return
            def t = x.text
            def u = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                     .replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
                     .replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
            if (u != t) x.text = u
        }
    }
    resDirs << copy
}
// every @+id of all res dirs, declared up front (material uses @id/x before its @+id/x)
def allIds = new TreeSet()
([new File(project.basedir, 'src/main/res')] + resDirs).each { d ->
    d.eachFileRecurse { x -> if (x.name.endsWith('.xml')) (x.text =~ /@\+id\/([A-Za-z0-9_]+)/).each { allIds << it[1] } }
}
ids.mkdirs()
new File(ids, 'ids.xml').text = '<resources>\n' + allIds.collect { "  <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n'
def gen = new File(target, 'generated-sources/aapt')
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "${project.basedir}/src/main/AndroidManifest.xml",
           '-I', project.properties['framework.res'],
           '-S', "${project.basedir}/src/main/res"]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-S', ids.parentFile.path, '--extra-packages', packages.unique().join(':'),
        '-J', gen.path, '-F', "$target/aapt/resources.ap_"]
def p = cmd.execute()
def out = new StringBuilder()
p.consumeProcessOutput(out, out)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n$out")
// Robolectric finds the app's resources through this file on the test class path
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=$target/aapt/resources.ap_\n"
