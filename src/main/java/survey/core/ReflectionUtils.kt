/*
 * Helpers that copy a map's non-null entries into a HashMap and render an object's instance
 * fields, inherited ones included, as debug text.
 */
package survey.core

import java.lang.reflect.Modifier
import java.util.LinkedList

internal fun <T> toNonNullHashMap(map: Map<String, T?>): HashMap<String, T> {
    return map.filterValues { it != null }
        .map { (k, v) -> k to v!! }
        .toMap(HashMap())
}

internal fun dumpFields(obj: Any): String {
    val allFields = LinkedList<String>()
    var clazz: Class<*>? = obj.javaClass
    while (clazz != null) {
        clazz.declaredFields
            .filterNot { Modifier.isStatic(it.modifiers) }
            .forEach { field ->
                field.isAccessible = true
                // Fields are listed from the runtime class up through each superclass. A null
                // value prints as null, and other values are trimmed.
                allFields.add("${field.name}=${field.get(obj)?.toString()?.trim()}")
            }
        clazz = clazz.superclass
    }
    return "${obj.javaClass.simpleName}=[${allFields.joinToString(", ")}]"
}
