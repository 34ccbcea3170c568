package md.medici.medici.validation2
