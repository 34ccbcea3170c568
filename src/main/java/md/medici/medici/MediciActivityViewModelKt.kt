package md.medici.medici
