/*
 * Keeps five strings on an Application subclass, each starting as an empty string, so screens can
 * set a value and read it back later through paired setters and getters.
 */
package score.ar.memoboard.helper;

import android.app.Application;

 public class GlobalValue extends Application {
    // Setting and getting value
    String slno="",Name="",serialNo="",memoCount="",subject="";
    /**
     * Each getter returns the stored field; the argument passed in does not change the result.
     */
    public String getName(String Name) {
        return this.Name;
    }

    public void setName(String name) {
        Name=name;
    }

    public String getSlnos(String slno) {
        return this.slno;
    }

    public void setSlnos(String slnos) {
        this.slno =slnos;
    }


     public String getSerialNo(String serialNo) {
        return this.serialNo;
    }

    public String getSerialNo() {
         return serialNo;
     }

     public void setSerialNo(String serialNos) {
        this.serialNo =serialNos;
    }

     public String getMemoCount(String memoCount) {
         return this.memoCount;
     }

     public void setMemoCount(String memoCounts) {
         this.memoCount =memoCounts;
     }

     public String getSubject(String subject) {
         return this.subject;
     }

     public void setSubject(String subjects) {
         this.subject =subjects;
     }

}
