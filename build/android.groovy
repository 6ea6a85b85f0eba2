// Runs in generate-sources (gmavenplus): puts each AAR's classes.jar on the classpath, compiles the
// project's resources with the AARs' resources into the resource APK and the R classes, and writes
// the test_config.properties through which Robolectric finds them.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def base = project.basedir
def aarRoot = new File(target, 'aars')
def resDirs = [new File(base, 'src/main/res')]
def packages = [] as LinkedHashSet

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def dir = new File(aarRoot, "${artifact.groupId}-${artifact.artifactId}")
    if (!dir.exists()) {
        def zip = new ZipFile(artifact.file)
        zip.entries().findAll { !it.directory }.each { entry ->
            def out = new File(dir, entry.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(entry).bytes
        }
        zip.close()
        // aapt v1 knows neither <id name=".."/> nor a format on a platform attribute in a styleable.
        new File(dir, 'res/values').listFiles()?.each { values ->
            values.text = values.text
                .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                .replaceAll(/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
        }
    }
    artifact.file = new File(dir, 'classes.jar')
    artifact.artifactHandler = jarHandler
    if (new File(dir, 'res').exists()) {
        resDirs << new File(dir, 'res')
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def pkg = (manifest.text =~ /package="([^"]+)"/)
        if (pkg.find()) packages << pkg.group(1)
    }
}

def rDir = new File(target, 'generated-sources/r')
def assets = new File(target, 'assets')
def apk = new File(target, 'resources.ap_')
[rDir, assets].each { it.mkdirs() }
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
               '-I', project.properties['framework.res'], '-A', assets.path, '-F', apk.path,
               '-J', rDir.path, '--extra-packages', packages.join(':')]
resDirs.each { command += ['-S', it.path] }
def process = command.execute()
process.consumeProcessOutput(System.out, System.err)
if (process.waitFor() != 0) {
    throw new IllegalStateException("aapt failed: ${command.join(' ')}")
}
project.addCompileSourceRoot(rDir.path)

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${apk.path}
android_merged_manifest=${manifest.path}
android_merged_assets=${assets.path}
android_custom_package=app.survey
"""
