/*
 * Part of the backend stand-in (StubBackend.kt): the pictures it serves (operator logos, the QR
 * image), each a plain solid square whose colour follows its name.
 */
package stubs

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object Images {
    fun of(name: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(name.hashCode() or 0x404040)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }
}
