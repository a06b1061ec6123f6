// Stand-in for the unserved droidninja.filepicker library: the document sort order passed to FilePickerBuilder.sortDocumentsBy (the system picker keeps its own order). Written from the app's calls only. Java, because a Kotlin enum cannot have an entry called "name".
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name
}
