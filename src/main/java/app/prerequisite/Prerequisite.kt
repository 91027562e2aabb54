/*
 * Links a prerequisite ID to a course ID, which may be null.
 */
package app.prerequisite

class Prerequisite(
    val courseId: String?,
    val prerequisiteId: String
)
