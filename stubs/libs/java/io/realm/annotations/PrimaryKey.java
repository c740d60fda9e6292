// Stand-in for the Realm Java library (io.realm), whose native library and bytecode transformer
// can't run here: marks the field that keys a stored object (see io.realm.Realm's insert).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
