// Maven puts no AAR on a class path: unzip each resolved AAR under target/aars/G/A/V/ and point
// the artifact at its classes.jar (merged with the AAR's libs/*.jar), marked as added to the class path.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = new File(project.build.directory, 'aars')
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(base, "${a.groupId}/${a.artifactId}/${a.version}")
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) ant.unzip(src: a.file, dest: dir)
    def libs = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
    if (libs) {
        def merged = new File(dir, 'merged.jar')
        if (!merged.exists()) ant.zip(destfile: merged, duplicate: 'preserve') {
            zipfileset(src: jar)
            libs.each { zipfileset(src: it) }
        }
        jar = merged
    }
    a.file = jar
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.extension = 'jar'
    handler.language = 'java'
    a.artifactHandler = handler
}
