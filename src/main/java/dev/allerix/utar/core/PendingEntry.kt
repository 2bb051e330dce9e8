package dev.allerix.utar.core

/** One entry queued for a rewritten pack: the source entry, and the bytes that replace its payload (null keeps it). */
class PendingEntry(val entry: PckPack.Entry, val bytes: ByteArray?)
