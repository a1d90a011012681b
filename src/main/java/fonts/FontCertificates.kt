package fonts

import com.gardania.starnews.hin.R

/** The certificates of the downloadable-fonts provider, as the array resource the font requests name. */
object FontCertificates {
    val certificates: Int = R.array.com_google_android_gms_fonts_certs
}
