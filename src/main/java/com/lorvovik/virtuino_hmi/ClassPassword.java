package com.lorvovik.virtuino_hmi;

/**
 * One row of the passwords table. Level 100 is the app password, which is kept outside the table.
 */
public class ClassPassword {
    public int id;
    public String password;
    public int level;
    public int keyboardType;//0 = numeric keypad
    public int lockTimeout;//minutes before the password is asked again, 0 = every time

    public ClassPassword(int id, String password, int level, int keyboardType, int lockTimeout) {
        this.id = id;
        this.password = password;
        this.level = level;
        this.keyboardType = keyboardType;
        this.lockTimeout = lockTimeout;
    }
}
