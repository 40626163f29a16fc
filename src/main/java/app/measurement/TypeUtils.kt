package app.measurement

typealias TypeUtils = typeutils.TypeUtils
