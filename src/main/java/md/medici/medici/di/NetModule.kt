package md.medici.medici.di
