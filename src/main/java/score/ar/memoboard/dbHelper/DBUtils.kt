package score.ar.memoboard.dbHelper

object DBUtils {
        //this is the name of sqlite database name
        var DBName = "MavericMemoBoard.db"

        //this is the column name
        var ID = "ID"
        //this is the column name
        var USER_CODE = "USER_CODE"
        //this is the column name
        var FILE_PATH = "FILE_PATH"
        var FILE_BLOB = "FILE_BLOB"

        //this is the table name
        var ProfilePictureTableName = "ProfilePicture"

        //query for creating table
        val ProfilePictureTable = "CREATE TABLE IF NOT EXISTS " + ProfilePictureTableName + " (" +
                ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                USER_CODE + " TEXT," +
                FILE_PATH + " TEXT," +
                FILE_BLOB + " BLOB);"
}
