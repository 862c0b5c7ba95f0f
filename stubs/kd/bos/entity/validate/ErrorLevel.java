// Host platform (kd.bos) stand-in.
package kd.bos.entity.validate;

public enum ErrorLevel { Error, FatalError }
