package md.medici.medici.data.dto.profile
