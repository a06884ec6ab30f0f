// Run by gmavenplus-plugin (goal execute, phase generate-sources; `project` and `log` are bound).
// 1. unpacks every AAR dependency into target/aars/<groupId>/<artifactId>-<version>/
// 2. puts each AAR's classes.jar on Maven's compile/test/surefire class path in place of the .aar
// 3. aapt-links src/main/res + the AARs' res/ into target/android/resources.ap_ and writes R.java
//    for the app package and for every library package that has an R (R.txt not empty)
// 4. writes com/android/tools/test_config.properties (Robolectric finds the resources through it)
// Properties (pom or -D): android.aapt (default aapt), android.framework.res (Debian's framework-res.apk),
// android.aapt.fixups=true rewrites three AAPT2-only idioms in the unpacked AAR res so that aapt v1 links
// newer AndroidX (appcompat 1.3.1 / fragment 1.3.6 / material 1.4.0); the default dependency set needs none.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.ArtifactHandler

def prop = { String k -> session.userProperties[k] ?: project.properties[k] }
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aars')
File outDir = new File(target, 'android')
File genDir = new File(target, 'generated-sources/aapt')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File appRes = new File(base, 'src/main/res')
File assets = new File(base, 'src/main/assets')
String aapt = prop('android.aapt') ?: 'aapt'
String frameworkRes = prop('android.framework.res') ?: '/usr/share/android-framework-res/framework-res.apk'

// An artifact handler that puts the (re-pointed) artifact on the class path.
ArtifactHandler jarOnClasspath = [
    getExtension: { 'jar' }, getDirectory: { null }, getClassifier: { null }, getPackaging: { 'aar' },
    isIncludesDependencies: { false }, getLanguage: { 'java' }, isAddedToClasspath: { true }
] as ArtifactHandler

List<File> resDirs = []
Set<String> rPackages = new LinkedHashSet<>()
String appPackage = new groovy.xml.XmlSlurper().parse(manifest).@package.text()

boolean fixups = prop('android.aapt.fixups') == 'true'
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked')
    // already re-pointed by an earlier run in this Maven invocation (e.g. `mvn compile test`)
    boolean repointed = a.file.path.startsWith(aarRoot.path + File.separator)
    String stampText = "${a.file.path} fixups=${fixups}"
    if (!repointed && (!stamp.exists() || stamp.text != stampText || stamp.lastModified() < a.file.lastModified())) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                File f = new File(dir, e.name)
                if (!f.canonicalPath.startsWith(dir.canonicalPath + File.separator)) throw new IllegalStateException("bad entry ${e.name} in ${a.file}")
                f.parentFile.mkdirs()
                f.withOutputStream { it << zip.getInputStream(e) }
            }
        }
        if (fixups && new File(dir, 'res').isDirectory()) {
            // <id name=x/> (lifecycle 2.3, savedstate 1.1), <attr name="android:x" format=..> inside a
            // styleable (constraintlayout 2.0), forward "@id/x" in layouts (material 1.4)
            new File(dir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
                if (!f.name.endsWith('.xml')) return
                String t = f.text, o = t
                if (f.parentFile.name.startsWith('values')) {
                    t = t.replaceAll(/<id name="([^"]*)"\s*\/>/, '<item type="id" name="$1"/>')
                    t = t.replaceAll(/(<attr) format="[^"]*" (name="android:[^"]*")/, '$1 $2')
                         .replaceAll(/(<attr name="android:[^"]*") format="[^"]*"/, '$1')
                }
                if (f.parentFile.name.startsWith('layout')) t = t.replace('"@id/', '"@+id/')
                if (t != o) f.text = t
            }
        }
        stamp.text = stampText
    }
    if (new File(dir, 'libs').list()?.any { it.endsWith('.jar') }) {
        throw new IllegalStateException("${a}: libs/*.jar inside the AAR is not handled by build-android.groovy")
    }
    File classesJar = new File(dir, 'classes.jar')
    if (classesJar.isFile()) {
        a.file = classesJar
        a.artifactHandler = jarOnClasspath
    }
    // test-only AARs (androidx.test:monitor, ...) and the pre-AndroidX support classes give classes, not resources
    if (a.scope != 'test' && a.groupId != 'com.android.support') {
        File res = new File(dir, 'res')
        if (res.isDirectory()) resDirs << res
        File rTxt = new File(dir, 'R.txt')
        String pkg = new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
        if (rTxt.isFile() && rTxt.length() > 0 && pkg != appPackage) rPackages << pkg
    }
}

genDir.deleteDir(); genDir.mkdirs(); outDir.mkdirs()
new File(target, 'tmp').mkdirs()   // surefire's java.io.tmpdir (Robolectric unpacks its native-runtime fonts/ICU there)
File apk = new File(outDir, 'resources.ap_')
File mergedAssets = assets.isDirectory() ? assets : new File(outDir, 'assets')
mergedAssets.mkdirs()
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
                    '-M', manifest.path, '-I', frameworkRes, '-J', genDir.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
if (rPackages) cmd += ['--extra-packages', rPackages.join(':')]
new File(outDir, 'aapt-command.txt').text = cmd.join(' ') + '\n'
log.info("aapt: ${resDirs.size()} AAR res dirs, R for ${appPackage} + ${rPackages.size()} library packages")
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
String messages = (out.toString() + err.toString()).readLines()
        .findAll { it.trim() && !it.startsWith('nothing matches overlay file') }.join('\n')
if (proc.exitValue() != 0) throw new IllegalStateException("aapt failed (${proc.exitValue()}):\n${messages}\ncommand: ${cmd.join(' ')}")
if (messages) log.warn(messages)
project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(new File(base, 'stubs/android').path)   // stand-ins for libraries no registry serves
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path) // the hospital API's stand-in (README)
new File(outDir, 'compile-classpath.txt').text = project.compileClasspathElements.join(File.pathSeparator) + '\n'

File testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = """# written by build-android.groovy
android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_merged_assets=${mergedAssets.absolutePath}
android_custom_package=${appPackage}
"""
