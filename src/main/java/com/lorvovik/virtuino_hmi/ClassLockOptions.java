package com.lorvovik.virtuino_hmi;

/**
 * The project's lock options, as ClassDatabase.getLockOptions() returns them. No caller reads a
 * member yet, so it has none.
 */
public class ClassLockOptions {
}
