/*
 * Purchase payload whose user, voucher and package ids may each be null.
 */
package com.melriro.telematics.trypermile.http.model.request

data class Buy(val idUser : Int?, val idVoucher: Int?, val idPkg: Int?)
