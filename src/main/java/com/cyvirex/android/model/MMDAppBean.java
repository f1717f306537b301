/*
 * Base bean that records its runtime simple class name in classType and can serialize itself to a
 * file. The constructor runs for every subclass, so classType holds the subclass's own name.
 */
package com.cyvirex.android.model;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public class MMDAppBean implements Serializable {

   private static final long serialVersionUID = 1L;
   private String classType = ""; 

    public MMDAppBean() {
        super(); 
        // The tokenizer splits on dots, and the token kept is the one read when no tokens remain,
        // which is the last segment. For example, com.cyvirex.android.model.MMDBrand gives
        // MMDBrand.
        String className = this.getClass().getName();
        Object object;
        StringTokenizer token = new StringTokenizer(className,"."); 
        while (token.hasMoreElements()) {
            object = token.nextElement();
            if(token.countTokens() == 0){
                this.classType = (String)object;
            }
        }
    }
    
    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }
    
    /**
     * Uses Java serialization of this object. It returns true only if writeObject and both closes
     * complete, and returns false after printing any exception. Every field reachable from the
     * object must be Serializable for the write to succeed.
     */
    public boolean writeToFile(String filePath){
        boolean isWriteSuccess = false;

        try {    
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream (fileOutputStream);

                objectOutputStream.writeObject(this);
                objectOutputStream.close();
                fileOutputStream.close();
                isWriteSuccess = true;
            } finally {
                // The finally block closes the file stream even if writing throws. After a success
                // the stream has already been closed once in the try block.
                fileOutputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWriteSuccess;
   }
}
