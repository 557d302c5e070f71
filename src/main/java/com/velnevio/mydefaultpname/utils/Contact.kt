/*
 * Groups a person's contact details; any field may be null, and equality compares all eight.
 */
package com.velnevio.mydefaultpname.utils

data class Contact(val name: String?, val cellPhone: String?, val workPhone: String?,
    val photo: String?, val email: String?, val cityState: String?,
    val organization: String?, val position: String?)
